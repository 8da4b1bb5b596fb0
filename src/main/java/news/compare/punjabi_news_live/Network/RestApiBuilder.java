package news.compare.punjabi_news_live.Network;

import news.compare.punjabi_news_live.StepperActivity;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the service of the live backend.
 */
public class RestApiBuilder {
    /** The live backend's address, a setting; it points at this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080/api/";

    public static RestApi buildRetrofitService() {
        return build(BASE_URL);
    }

    /**
     * Every request carries HTTP basic auth with the credentials StepperActivity read from the
     * resources.
     */
    static RestApi build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic(StepperActivity.username, StepperActivity.password))
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestApi.class);
    }
}
