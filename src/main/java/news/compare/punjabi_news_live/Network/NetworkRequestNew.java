package news.compare.punjabi_news_live.Network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and hands its body or its error to the callbacks on the main
 * thread.
 */
public class NetworkRequestNew {

    public static void performAsyncRequest(Observable<String> request, Consumer<String> onSuccess,
                                           Consumer<Throwable> onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
