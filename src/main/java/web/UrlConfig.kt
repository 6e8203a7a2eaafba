/*
 * Builds each page address through Servers.url; WebPagesTest expects these pages to load from the
 * stub server's host under /pages/.
 */
package web

import app.network.Servers

/**
 * The web pages of the app.
 */
object UrlConfig {
    fun getUserAgreementUrl(): String = Servers.url("https://api.zaldelix.com/pages/agreement.html")

    fun getPrivacyPolicyUrl(): String = Servers.url("https://api.zaldelix.com/pages/privacy.html")

    fun getServiceUrl(): String = Servers.url("https://api.zaldelix.com/pages/service.html")
}
