/*
 * Declares the member service's HTTP endpoints as a Retrofit interface whose paths all come from
 * ApiConst. Each method returns an unexecuted Call<JsonElement>, so the caller chooses between
 * execute and enqueue and parses the raw JSON itself, for instance with DataParser.getResponse.
 * Calls that act on a signed-in member take the Authorization header. Login, sign-up, the
 * nickname, email and attachable lookups, and password reset send none. Request models travel as
 * JSON bodies and lookups as query parameters.
 */
package gg.op.service.member.http

import com.google.gson.JsonElement

import gg.op.service.member.models.AttachRequest
import gg.op.service.member.models.ChangePassword
import gg.op.service.member.models.CheckPassword
import gg.op.service.member.models.DetachRequest
import gg.op.service.member.models.LoginRequest
import gg.op.service.member.models.PasswordReset
import gg.op.service.member.models.PersonalInfo
import gg.op.service.member.models.SignupRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * authorization is the "Bearer <token>" form of the member's JWT.
 */
interface ApiService {

    // 토큰
    @GET(ApiConst.URL_TOKEN_VALIDATE)
    fun callMemberValidateToken(@Header("Authorization") authorization: String): Call<JsonElement>

    /**
     * remember_me goes in the query string next to the current token's header, and Retrofit writes
     * the Boolean as true or false.
     */
    @POST(ApiConst.URL_TOKEN_RENEWAL)
    fun callMemberRenewalToken(@Query("remember_me") rememberMe: Boolean,
                               @Header("Authorization") authorization: String): Call<JsonElement>

    // 로그인 및 회원가입
    @POST(ApiConst.URL_LOGIN)
    fun callMemberLogin(@Body loginRequest: LoginRequest): Call<JsonElement>

    /**
     * Sign-up needs no token because the member does not exist yet. The whole SignupRequest is
     * serialised as the JSON body.
     */
    @POST(ApiConst.URL_SIGN_UP)
    fun callMemberSignUp(@Body signupRequest: SignupRequest): Call<JsonElement>

    // 회원 정보
    @GET(ApiConst.URL_MEMBER)
    fun callMemberInfo(@Header("Authorization") authorization: String): Call<JsonElement>

    /**
     * PUT replaces the personal info with the given body, and the header selects whose info
     * changes.
     */
    @PUT(ApiConst.URL_PERSONAL_INFO)
    fun callMemberChangePersonalInfo(@Header("Authorization") authorization: String,
                                     @Body personalInfo: PersonalInfo): Call<JsonElement>

    /**
     * This is a lookup before sign-up, so it sends no header, only the nickname as a query
     * parameter.
     */
    @GET(ApiConst.URL_NICKNAME_EXIST)
    fun callMemberIsExistNickname(@Query("nickname") nickname: String): Call<JsonElement>

    // 비밀번호
    @POST(ApiConst.URL_PASSWORD_CHECK)
    fun callMemberCheckPassword(@Header("Authorization") authorization: String,
                                @Body checkPassword: CheckPassword): Call<JsonElement>

    /**
     * This call takes the same CheckPassword body as callMemberCheckPassword but posts it to a
     * different path. The two differ only in what the server compares the password against.
     */
    @POST(ApiConst.URL_PASSWORD_USED)
    fun callMemberIsUsedPassword(@Header("Authorization") authorization: String,
                                 @Body checkPassword: CheckPassword): Call<JsonElement>

    /**
     * The change is a PUT on the bare password path. Check and used-password queries are POSTs to
     * its sub-paths.
     */
    @PUT(ApiConst.URL_PASSWORD)
    fun callMemberChangePassword(@Header("Authorization") authorization: String,
                                 @Body changePassword: ChangePassword): Call<JsonElement>

    /**
     * Reset carries no Authorization header, so a member who cannot sign in can still call it.
     */
    @POST(ApiConst.URL_PASSWORD_RESET)
    fun callRequestPasswordReset(@Body passwordReset: PasswordReset): Call<JsonElement>

    // 이메일 인증
    @GET(ApiConst.URL_EMAIL_EXIST)
    fun callMemberIsExistEmail(@Query("id_type") idType: String,
                               @Query("email") email: String): Call<JsonElement>

    /**
     * The parameters take email first and id_type second, the reverse of callMemberIsExistEmail. A
     * positional caller must not swap the two, because each value is sent under its own query
     * name.
     */
    @GET(ApiConst.URL_EMAIL_STATUS)
    fun callMemberGetEmailStatus(@Query("email") email: String,
                                 @Query("id_type") idType: String): Call<JsonElement>

    /**
     * The server learns whose address to mail from the token alone, since the request has no body
     * or query.
     */
    @POST(ApiConst.URL_EMAIL_SIGN_UP_LINK)
    fun callMemberEmailSendSignUpLink(@Header("Authorization") authorization: String): Call<JsonElement>

    // SNS 연동
    @GET(ApiConst.URL_AUTHENTICATION_ATTACHABLE)
    fun callMemberIsAttachable(@Query("id_type") idType: String,
                               @Query("email") email: String): Call<JsonElement>

    /**
     * Attach and detach below share URL_AUTHENTICATION. This POST attaches and the DELETE
     * detaches.
     */
    @POST(ApiConst.URL_AUTHENTICATION)
    fun callMemberAttachAuthentication(@Header("Authorization") authorization: String,
                                       @Body attachRequest: AttachRequest): Call<JsonElement>

    // retrofit2 의 @DELETE 는 body 를 허용하지 않으므로 @HTTP 로 body 를 가진 DELETE 요청을 만든다
    @HTTP(method = "DELETE", path = ApiConst.URL_AUTHENTICATION, hasBody = true)
    fun callMemberDetachAuthentication(@Header("Authorization") authorization: String,
                                       @Body detachRequest: DetachRequest): Call<JsonElement>
}
