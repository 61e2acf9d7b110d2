package gg.op.service.push.http

/**
 * API 에서 사용하는 요소는 해당파일에 상수화 하여 모두 모은다.
 */
object ApiConst {
    private const val SERVER_OCM_ALPHA = "https://ocm-api-alpha.push.example"
    private const val SERVER_OCM_REAL = "https://ocm-api.push.example"
    /**
     * The trailing slash keeps the relative paths "token" and "topics" under /ocm/v1/ when
     * Retrofit resolves them.
     */
    const val API_BASE_URL = "${SERVER_OCM_REAL}/ocm/v1/"

    const val X_OPGG_OCM_SERVICE = "YOUR_OCM_SERVICE_KEY"

    /**
     * ocm service path.
     */
    const val URL_OCM_TOKEN = "token"
    const val URL_OCM_TOPICS = "topics"
}
