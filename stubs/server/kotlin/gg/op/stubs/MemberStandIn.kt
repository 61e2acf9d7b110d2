// Stands in for the member API (https://member.game-stats.example/), answering from the JSON files in stubs/server/data/member.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Data file: accounts.json, the seeded members (nickname, terms, password and former passwords, and their
 * authentications: id_type OPGG (e-mail) or FACEBOOK (identifier = Facebook user id), status 2 = verification mail
 * sent, 4 = verified). 1001 riftwalker@example.com / Summoner2020! (former Summoner2019!), e-mail only;
 * 1002 duoqueen@example.com / QueenOfDuo21 with Facebook user 100000000000002 attached, nickname fixed.
 * (facebook-users.json beside it is the Facebook test identities' file, read by FacebookGraphStandIn.)
 *
 * Every answer is HTTP 200 with {code, message, description, result_data}: code is the app's ResultCode number
 * (0 OK; e.g. 202 wrong password, 219 a former password, 214 unknown e-mail, 102 used nickname, 222 mail already
 * sent / not verified yet, 226 verified, 228/229 attachable or not, 215 invalid or expired JWT); result_data is
 * the member (ResultData) with a fresh token where a call signs in. The JWT (HS256, payload nick, sub, ive = e-mail
 * verified, typ, id, email, exp) is issued by login, sign-up, password check and renewal, and is checked on every
 * call that carries an Authorization header ("Bearer <jwt>").
 *
 * Routes (under member/): token/validate, token/renewal, login, signup, GET member, personal-info,
 * nickname/exist, password/check, password/used, PUT password, password/reset, email/exist, email/status,
 * email/signup-link, authentication/attachable, POST and DELETE authentication. The stand-in sends no mail:
 * GET member/email/verify?email=<e-mail> is the link of the last verification mail, for a test to open as the
 * user would. Accounts change in memory, for the life of this server.
 */
class MemberStandIn(dir: File) : StandInBackEnd {

    private val accounts = read(File(dir, "accounts.json")).asJsonArray.map { it.asJsonObject }.toMutableList()
    private var nextId = 2000L
    /** E-mails whose verification link was sent and not opened yet; and those with a pending password reset. */
    private val verificationMails = HashSet<String>()
    private val resetMails = HashSet<String>()

    private val routes = listOf(
            StandInRoute("GET", "member/token/validate") { request, _ -> signedIn(request) { ok(it, false) } },
            StandInRoute("POST", "member/token/renewal") { request, _ -> signedIn(request) { ok(it, true) } },
            StandInRoute("POST", "member/login") { request, _ -> login(body(request)) },
            StandInRoute("POST", "member/signup") { request, _ -> signUp(body(request)) },
            StandInRoute("GET", "member") { request, _ -> signedIn(request) { ok(it, false) } },
            StandInRoute("PUT", "member/personal-info") { request, _ -> signedIn(request) { changePersonalInfo(it, body(request)) } },
            StandInRoute("GET", "member/nickname/exist") { request, _ ->
                result(if (byNickname(request.param("nickname")) != null) EXIST_NICKNAME else NOT_EXIST_NICKNAME)
            },
            StandInRoute("POST", "member/password/check") { request, _ -> signedIn(request) { checkPassword(it, body(request)) } },
            StandInRoute("POST", "member/password/used") { request, _ ->
                signedIn(request) { result(if (isUsed(it, string(body(request), "password"))) USED_OLD_PASSWORD else OK) }
            },
            StandInRoute("PUT", "member/password") { request, _ -> signedIn(request) { changePassword(it, body(request)) } },
            StandInRoute("POST", "member/password/reset") { request, _ -> resetPassword(string(body(request), "email")) },
            StandInRoute("GET", "member/email/exist") { request, _ -> emailExists(request.param("id_type"), request.param("email")) },
            StandInRoute("GET", "member/email/status") { request, _ -> emailStatus(request.param("id_type"), request.param("email")) },
            StandInRoute("POST", "member/email/signup-link") { request, _ -> signedIn(request) { sendSignUpLink(it) } },
            StandInRoute("GET", "member/email/verify") { request, _ -> verify(request.param("email")) },
            StandInRoute("GET", "member/authentication/attachable") { request, _ -> attachable(request.param("id_type"), request.param("email")) },
            StandInRoute("POST", "member/authentication") { request, _ -> signedIn(request) { attach(it, body(request)) } },
            StandInRoute("DELETE", "member/authentication") { request, _ -> signedIn(request) { detach(it, body(request)) } }
    )

    @Synchronized
    override fun handle(request: StandInRequest): StandInResponse = routes.answer(request)

    // region accounts
    private fun authentications(account: JsonObject) = account.getAsJsonArray("authentications").map { it.asJsonObject }

    private fun authOf(account: JsonObject, idType: String) = authentications(account).firstOrNull { it.get("id_type").asString == idType }

    private fun byAuthentication(idType: String?, test: (JsonObject) -> Boolean) =
            accounts.firstOrNull { account -> authentications(account).any { it.get("id_type").asString == idType && test(it) } }

    private fun byEmail(idType: String?, email: String?) = byAuthentication(idType) { it.get("email").asString.equals(email?.trim(), ignoreCase = true) }

    private fun byNickname(nickname: String?) = accounts.firstOrNull { it.get("nickname").asString.equals(nickname, ignoreCase = true) }

    private fun isVerified(account: JsonObject) = authentications(account).any { it.get("status").asInt == VERIFIED }

    private fun isUsed(account: JsonObject, password: String?) =
            password == account.get("password").asString || account.getAsJsonArray("old_passwords").any { it.asString == password }

    private fun newAuthentication(idType: String, email: String, identifier: String, status: Int) = JsonObject().apply {
        addProperty("id", nextId++)
        addProperty("id_type", idType)
        addProperty("email", email)
        addProperty("identifier", identifier)
        addProperty("status", status)
        addProperty("created_at", now())
    }
    // endregion

    // region sign-in
    private fun login(request: JsonObject): StandInResponse {
        val idType = string(request, "id_type")
        val account = if (idType == FACEBOOK) byAuthentication(FACEBOOK) { it.get("identifier").asString == string(request, "identifier") }
                else byEmail(OPGG, string(request, "email"))
        return when {
            account == null -> result(NOT_EXIST_AUTHENTICATION)
            account.get("status").asInt == WITHDRAWN -> result(AUTHENTICATION_STATUS_WITHDRAW)
            account.get("status").asInt == PENALTY -> result(PENALTY_MEMBER)
            idType == FACEBOOK || string(request, "password") == account.get("password").asString -> ok(account, true)
            isUsed(account, string(request, "password")) -> result(USED_OLD_PASSWORD)
            else -> result(NOT_MATCHED_PASSWORD)
        }
    }

    private fun signUp(request: JsonObject): StandInResponse {
        val idType = string(request, "id_type") ?: OPGG
        val email = string(request, "email") ?: ""
        val nickname = string(request, "nickname") ?: ""
        val identifier = if (idType == OPGG) email else string(request, "identifier") ?: ""
        return when {
            request.get("service_term")?.asBoolean != true -> result(NEED_CHECK_SERVICE_TERM)
            request.get("privacy_term")?.asBoolean != true -> result(NEED_CHECK_PRIVACY_TERM)
            !EMAIL.matches(email) -> result(INVALID_EMAIL)
            nickname.length < 3 -> result(INVALID_NICKNAME)
            byNickname(nickname) != null -> result(EXIST_NICKNAME)
            byAuthentication(idType) { it.get("identifier").asString.equals(identifier, ignoreCase = true) } != null -> result(DUPLICATED_SIGNUP)
            idType == OPGG && (string(request, "password")?.length ?: 0) < 8 -> result(TOO_SHORT_PASSWORD)
            else -> {
                val account = JsonObject().apply {
                    addProperty("id", nextId++)
                    addProperty("nickname", nickname)
                    addProperty("status", 1)
                    addProperty("roles", 1)
                    addProperty("can_edit_nickname", true)
                    addProperty("service_term", true)
                    addProperty("privacy_term", true)
                    addProperty("email_term", request.get("email_term")?.asBoolean == true)
                    addProperty("email_term_at", if (request.get("email_term")?.asBoolean == true) now() else null)
                    addProperty("created_at", now())
                    add("withdraw_at", null)
                    addProperty("password", string(request, "password") ?: "")
                    add("old_passwords", JsonArray())
                    // an e-mail account waits for its link; Facebook has checked its e-mail
                    add("authentications", JsonArray().apply { add(newAuthentication(idType, email, identifier, if (idType == OPGG) MAIL_SENT else VERIFIED)) })
                }
                accounts += account
                if (idType == OPGG) verificationMails += email.lowercase()
                ok(account, true)
            }
        }
    }

    /** Runs [answer] for the member of the request's JWT, or answers INVALID_JWT. */
    private fun signedIn(request: StandInRequest, answer: (JsonObject) -> StandInResponse): StandInResponse {
        val id = memberIdOf(request.header("Authorization")) ?: return result(INVALID_JWT)
        val account = accounts.firstOrNull { it.get("id").asLong == id } ?: return result(INVALID_JWT)
        return answer(account)
    }
    // endregion

    // region member
    private fun changePersonalInfo(account: JsonObject, request: JsonObject): StandInResponse {
        val nickname = string(request, "nickname") ?: account.get("nickname").asString
        if (nickname != account.get("nickname").asString) {
            if (!account.get("can_edit_nickname").asBoolean) return result(DISABLE_CHANGE_NICKNAME)
            if (nickname.length < 3) return result(INVALID_NICKNAME)
            if (byNickname(nickname) != null) return result(EXIST_NICKNAME)
            account.addProperty("nickname", nickname)
            account.addProperty("can_edit_nickname", false)
        }
        val emailTerm = request.get("email_term")?.asBoolean ?: account.get("email_term").asBoolean
        if (emailTerm != account.get("email_term").asBoolean) {
            account.addProperty("email_term", emailTerm)
            account.addProperty("email_term_at", if (emailTerm) now() else null)
        }
        return ok(account, false)
    }
    // endregion

    // region passwords
    /** An OPGG check compares the password; a FACEBOOK check only needs the Facebook identity. */
    private fun checkPassword(account: JsonObject, request: JsonObject): StandInResponse = when (string(request, "id_type")) {
        FACEBOOK -> if (authOf(account, FACEBOOK) != null) ok(account, true) else result(NOT_EXIST_AUTHENTICATION)
        else -> if (string(request, "password") == account.get("password").asString) ok(account, true) else result(NOT_MATCHED_PASSWORD)
    }

    private fun changePassword(account: JsonObject, request: JsonObject): StandInResponse {
        val newPassword = string(request, "new_password") ?: ""
        return when {
            string(request, "current_password") != account.get("password").asString -> result(NOT_MATCHED_PASSWORD)
            isUsed(account, newPassword) -> result(USED_OLD_PASSWORD)
            newPassword.length < 8 -> result(TOO_SHORT_PASSWORD)
            else -> {
                account.getAsJsonArray("old_passwords").add(account.get("password"))
                account.addProperty("password", newPassword)
                ok(account, false)
            }
        }
    }

    /** The reset mail is "sent" once; asking again while it waits answers that it was sent. */
    private fun resetPassword(email: String?): StandInResponse = when {
        byEmail(OPGG, email) == null -> result(NOT_EXIST_EMAIL)
        !resetMails.add(email!!.trim().lowercase()) -> result(AUTHENTICATION_STATUS_SENT_EMAIL)
        else -> result(OK)
    }
    // endregion

    // region e-mail
    private fun emailExists(idType: String?, email: String?): StandInResponse {
        val account = byEmail(idType, email) ?: return result(NOT_EXIST_AUTHENTICATION)
        return result(if (account.get("status").asInt == WITHDRAWN) AUTHENTICATION_STATUS_WITHDRAW else EXIST_AUTHENTICATION)
    }

    private fun emailStatus(idType: String?, email: String?): StandInResponse {
        val account = byEmail(idType, email) ?: return result(NOT_EXIST_EMAIL)
        return result(if (authOf(account, idType!!)!!.get("status").asInt == VERIFIED) AUTHENTICATION_STATUS_VERIFIED else AUTHENTICATION_STATUS_SENT_EMAIL)
    }

    private fun sendSignUpLink(account: JsonObject): StandInResponse {
        val auth = authOf(account, OPGG) ?: return result(NOT_EXIST_AUTHENTICATION)
        if (auth.get("status").asInt == VERIFIED) return result(ALREADY_VERIFIED)
        verificationMails += auth.get("email").asString.lowercase()
        return result(OK)
    }

    private fun verify(email: String?): StandInResponse {
        if (email == null || !verificationMails.remove(email.trim().lowercase())) return result(UNAVAILABLE_AUTH_LINK)
        authOf(byEmail(OPGG, email)!!, OPGG)!!.addProperty("status", VERIFIED)
        return result(OK)
    }
    // endregion

    // region SNS
    /** Whether the member that has an [idType] authentication with this e-mail can take the other kind. */
    private fun attachable(idType: String?, email: String?): StandInResponse {
        val account = byEmail(idType, email) ?: return result(NOT_EXIST_AUTHENTICATION)
        return result(if (authentications(account).map { it.get("id_type").asString }.toSet().containsAll(listOf(OPGG, FACEBOOK)))
            NOT_ATTACHABLE_AUTHENTICATION else ATTACHABLE_AUTHENTICATION)
    }

    private fun attach(account: JsonObject, request: JsonObject): StandInResponse {
        val idType = string(request, "id_type") ?: return result(INVALID_ID_TYPE)
        val email = string(request, "email") ?: ""
        val identifier = if (idType == OPGG) email else string(request, "identifier") ?: ""
        return when {
            account.get("status").asInt == WITHDRAWN -> result(AUTHENTICATION_STATUS_WITHDRAW)
            authOf(account, idType) != null -> result(EXIST_ID_TYPE)
            byAuthentication(idType) { it.get("identifier").asString.equals(identifier, ignoreCase = true) } != null -> result(USED_AUTHENTICATION)
            idType == OPGG && (string(request, "password")?.length ?: 0) < 8 -> result(TOO_SHORT_PASSWORD)
            else -> {
                if (idType == OPGG) account.addProperty("password", string(request, "password"))
                // the e-mail counts as checked when the member's verified identity has the same one
                val checked = authentications(account).any { it.get("status").asInt == VERIFIED && it.get("email").asString.equals(email, ignoreCase = true) }
                account.getAsJsonArray("authentications").add(newAuthentication(idType, email, identifier, if (checked || idType != OPGG) VERIFIED else MAIL_SENT))
                ok(account, false)
            }
        }
    }

    private fun detach(account: JsonObject, request: JsonObject): StandInResponse {
        val list = account.getAsJsonArray("authentications")
        val auth = authentications(account).firstOrNull {
            it.get("id_type").asString == string(request, "id_type") && it.get("identifier").asString == string(request, "identifier")
        } ?: return result(NOT_EXIST_AUTHENTICATION)
        if (list.size() < 2) return result(COULD_NOT_DETACH)
        list.remove(auth)
        return ok(account, false)
    }
    // endregion

    // region answers
    /** The member as ResultData; with [signIn] a new token, else the token field is empty. */
    private fun ok(account: JsonObject, signIn: Boolean): StandInResponse = answer(OK, JsonObject().apply {
        addProperty("token", if (signIn) issueToken(account) else "")
        listOf("can_edit_nickname", "id", "nickname", "status", "roles", "service_term", "privacy_term", "email_term",
                "email_term_at", "created_at", "withdraw_at").forEach { add(it, account.get(it)) }
        add("authentications", account.getAsJsonArray("authentications").deepCopy())
    })

    private fun result(code: Int) = answer(code, null)

    private fun answer(code: Int, resultData: JsonObject?) = ok(JsonObject().apply {
        addProperty("code", code)
        addProperty("message", if (code == OK) "OK" else "Member API code $code")
        addProperty("description", "")
        add("result_data", resultData)
    })

    private fun issueToken(account: JsonObject): String {
        val opgg = authOf(account, OPGG)
        val email = (opgg ?: authentications(account).first()).get("email").asString
        return sign(JsonObject().apply {
            addProperty("nick", account.get("nickname").asString)
            addProperty("sub", email)
            addProperty("ive", isVerified(account) && (opgg == null || opgg.get("status").asInt == VERIFIED))
            addProperty("typ", "access")
            addProperty("id", account.get("id").asLong)
            addProperty("email", email)
            addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS)
        })
    }
    // endregion

    companion object {
        const val HOST = "member.game-stats.example"

        private const val OK = 0
        private const val EXIST_NICKNAME = 102
        private const val INVALID_NICKNAME = 103
        private const val NEED_CHECK_SERVICE_TERM = 104
        private const val NEED_CHECK_PRIVACY_TERM = 105
        private const val NOT_EXIST_NICKNAME = 108
        private const val DISABLE_CHANGE_NICKNAME = 110
        private const val DUPLICATED_SIGNUP = 111
        private const val PENALTY_MEMBER = 112
        private const val EXIST_AUTHENTICATION = 200
        private const val NOT_EXIST_AUTHENTICATION = 201
        private const val NOT_MATCHED_PASSWORD = 202
        private const val INVALID_ID_TYPE = 203
        private const val INVALID_EMAIL = 205
        private const val TOO_SHORT_PASSWORD = 209
        private const val EXIST_ID_TYPE = 211
        private const val COULD_NOT_DETACH = 212
        private const val NOT_EXIST_EMAIL = 214
        private const val INVALID_JWT = 215
        private const val UNAVAILABLE_AUTH_LINK = 217
        private const val USED_OLD_PASSWORD = 219
        private const val AUTHENTICATION_STATUS_SENT_EMAIL = 222
        private const val AUTHENTICATION_STATUS_WITHDRAW = 223
        private const val ALREADY_VERIFIED = 225
        private const val AUTHENTICATION_STATUS_VERIFIED = 226
        private const val USED_AUTHENTICATION = 227
        private const val ATTACHABLE_AUTHENTICATION = 228
        private const val NOT_ATTACHABLE_AUTHENTICATION = 229

        private const val OPGG = "OPGG"
        private const val FACEBOOK = "FACEBOOK"
        /** Authentication and member status values. */
        private const val MAIL_SENT = 2
        private const val VERIFIED = 4
        private const val PENALTY = 8
        private const val WITHDRAWN = 9

        private const val TOKEN_LIFETIME_SECONDS = 24 * 60 * 60L
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}$")
        private val SECRET = SecretKeySpec("member-stand-in-secret".toByteArray(), "HmacSHA256")
        private val base64 = Base64.getUrlEncoder().withoutPadding()

        private fun sign(payload: JsonObject): String {
            val head = base64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
                    base64.encodeToString(payload.toString().toByteArray())
            return head + "." + mac(head)
        }

        private fun mac(head: String): String = base64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(SECRET) }.doFinal(head.toByteArray()))

        /**
         * The member id of an unexpired JWT signed here ("Bearer " prefix or not), else null. The push back end
         * checks its X-OCM-Access-Token header with it.
         */
        fun memberIdOf(authorization: String?): Long? {
            val parts = authorization?.removePrefix("Bearer ")?.trim()?.split(".") ?: return null
            if (parts.size != 3 || mac(parts[0] + "." + parts[1]) != parts[2]) return null
            val payload = payload(parts[1]) ?: return null
            if (payload.get("exp").asLong < System.currentTimeMillis() / 1000) return null
            return payload.get("id").asLong
        }

        private fun payload(part: String): JsonObject? =
                runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(part))).asJsonObject }.getOrNull()

        private fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

        private fun body(request: StandInRequest): JsonObject =
                if (request.body.isBlank()) JsonObject() else JsonParser.parseString(request.body).asJsonObject

        private fun string(json: JsonObject, name: String): String? = json.get(name)?.takeUnless { it.isJsonNull }?.asString

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
    }
}
