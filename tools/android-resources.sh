#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (test AARs on the test class path) and runs Debian's aapt once, which
# writes R for the app and every library package and the resource package that Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
packages=()
for scope in main test; do
    out="$t/classes"
    [ "$scope" = test ] && out="$t/test-classes"
    for aar in "$t/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$t/aar/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        rm -rf "$dir/jni"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
        done
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
    -m -J "$t/generated-sources/r" -F "$t/resources.ap_"
