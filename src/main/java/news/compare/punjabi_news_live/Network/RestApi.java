/*
 * Retrofit interface for the backend: each method is a form-encoded POST to a path relative to the
 * base URL that RestApiBuilder passes in, and the client it builds adds basic auth. The map's
 * entries become the form fields, and the scalars converter hands the reply body back as a plain
 * String.
 */
package news.compare.punjabi_news_live.Network;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls: each one posts its form fields and hands back the reply's body as text.
 */
public interface RestApi {

    /**
     * Nothing is sent until the Observable is subscribed, and each subscription sends its own
     * request; Retrofit fails the call if the field map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("setlogin")
    Observable<String> setlogin(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getinfo")
    Observable<String> getinfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getnewslist")
    Observable<String> getnewslist(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("searchnewslist")
    Observable<String> searchnewslist(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getnewscompare")
    Observable<String> getnewscompare(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("addreviewnews")
    Observable<String> addreviewnews(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getreviewlistnews")
    Observable<String> getreviewlistnews(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getmedia")
    Observable<String> getmedia(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("langlist")
    Observable<String> langlist(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getselctedmedia")
    Observable<String> getselctedmedia(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getmediadetails")
    Observable<String> getmediadetails(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("addreview")
    Observable<String> addreview(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getreviewlist")
    Observable<String> getreviewlist(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("statelist")
    Observable<String> statelist(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("getJSON")
    Observable<String> getJSON(@FieldMap Map<String, String> body);
}
