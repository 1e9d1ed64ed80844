package com.chat.app.setting.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ShellUtils
import com.chat.app.MApplication
import com.chat.base.net.ApiHelper
import com.chat.base.util.LoginUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkAutoCheck {
    /**
     * Read once from the default SPUtils store when the object is first used, and false if the key
     * was never saved; changing this field does not write anything back.
     */
    var autoCheckEnabled = SPUtils.getInstance().getBoolean("NetworkAutoCheck")

    /**
     * Locale.US keeps the digits and separators ASCII whatever the device locale, e.g. 2024-01-05
     * 09:03:07.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * Joins the SIM operator code, operator name and country ISO with underscores; a missing field
     * leaves two underscores side by side.
     */
    fun getCarrierName(): String {
        val mgr = MApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return "${mgr.simOperator}_${mgr.simOperatorName}_${mgr.simCountryIso}"
    }

    /**
     * Adds no newline, so each caller ends its own lines with "\n".
     */
    private fun StringBuilder.appendText(text: String) {
        append(text)
    }

    /**
     * Only an active Wi-Fi network gives "WIFI"; mobile data, any other type and no active network
     * at all (null info) all report "PHONE".
     */
    fun getNetworkType(): String {
        val connectivityManager = MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        return if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
            "WIFI"
        } else {
            "PHONE"
        }
    }
    
    /**
     * Runs on the IO dispatcher because both the DNS lookup and the ping block; the caller
     * suspends until both are done.
     */
    suspend fun checkServer(builder: StringBuilder, domainName: String) {
        withContext(Dispatchers.IO) {
            // This header has no trailing newline, so the "Dns Ip" line follows the domain name on
            // the same line.
            builder.appendText("Check Domain Hostname: \n$domainName")
            val startTime = System.currentTimeMillis()
            
            // Stays "" when resolution throws, which the check below uses to skip the ping.
            var dnsIp: String? = ""
            try {
                val address = InetAddress.getByName(domainName)
                dnsIp = address.hostAddress
                builder.appendText(String.format("Dns Ip: ( \"%s\" )", dnsIp) + "\n")
            } catch (e: Exception) {
                builder.appendText(String.format("Dns Ip: ( \"%s\" )", "resolve failed ${e.message}") + "\n")
            }
            
            // Covers only the lookup, e.g. a start at 1000 and a finish at 1045 prints 45 ms.
            val duration = System.currentTimeMillis() - startTime
            builder.appendText(String.format("(resolving time %d ms) ", duration) + "\n")
            if(TextUtils.isEmpty(dnsIp)){
                return@withContext 
            }
            
            // Ping
            builder.appendText("Start Ping , Please Wait...\n")
            // Pings the resolved address rather than the name, so the ping does not resolve the
            // name a second time; -c 4 sends four echo requests.
            val pingCommand = String.format("ping -c 4 %s", dnsIp)
            // The false argument runs the command without root.
            val pingResult = ShellUtils.execCmd(pingCommand, false)
            
            // Falls back to the error output when stdout is empty, so a failed ping still leaves
            // its message in the report.
            if (!TextUtils.isEmpty(pingResult.successMsg)) {
                builder.appendText(pingResult.successMsg + "\n")
            } else {
                builder.appendText(pingResult.errorMsg + "\n")
            }
            
            // TraceRoute 
            builder.appendText("Start TraceRoute , Please Wait...\n")
        }
    }
    
    suspend fun getNetIp(): String {
        // Any failure, a non-200 reply or a body without the marker line all give "" rather than
        // an error.
        return withContext(Dispatchers.IO) {
            var result: String? = ""
            try {
                val netIp = "h&tt&p&s:/&/i&p.9&00&c&ha.c&o&m&/"
                // Every '&' is removed from the literal before it is parsed; an unparsable result
                // throws MalformedURLException, which is caught below.
                val url = URL(netIp.replace("&", ""))
                val conn = url.openConnection()
                // Each limit is 3000 ms, so a hung server costs at most about three seconds to
                // connect and three more per read.
                conn.readTimeout = 3000
                conn.connectTimeout = 3000
                // An HTTPS URL yields a subclass of HttpURLConnection, so this cast covers both
                // schemes.
                val httpConn = conn as HttpURLConnection
                try {
                    if (httpConn.responseCode == HttpURLConnection.HTTP_OK) {
                        val input = httpConn.inputStream
                        val reader = BufferedReader(InputStreamReader(input, "utf-8"))
                        val strber = StringBuilder()
                        try {
                            // When the loop ends, result holds null, but it is overwritten by
                            // parseIp on the next line.
                            while (reader.readLine().also { result = it } != null) {
                                strber.append(result).append("\n")
                            }
                        } finally {
                            reader.close()
                        }
                        result = parseIp(strber)
                    }
                } finally {
                    // Runs even when reading throws, so the connection is released before the
                    // IOException reaches the outer catch.
                    httpConn.disconnect()
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            result ?: ""
        }
    }
    
    /** 读取 DNS 服务器信息 */
    private fun readDnsServer(): String {
        val context = MApplication.getInstance().applicationContext
        val wifiMgr: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        if (wifiMgr != null) {
            wifiMgr.dhcpInfo   // 拿到 DHCP 信息
        } else {
            var dns = ""
            var inputStream: java.io.BufferedReader? = null
            var proc: Process? = null
            try {
                proc = Runtime.getRuntime().exec("getprop net.dns1")
                inputStream = java.io.BufferedReader(java.io.InputStreamReader(proc.inputStream))
                val line1 = inputStream.readLine()
                dns = "dns1: $line1"
            } catch (e: IOException) {
                dns = ""
            } finally {
                try {
                    inputStream!!.close()
                } catch (e: IOException) {
                    // 忽略关闭异常
                }
                proc!!.destroy()
            }
            return dns
        }
        return "dns1: ".plus(" dns2:")
    }

    /**
     * 从查询结果中解析出“准确归属地:”后面的内容
     */
    private fun parseIp(strber: StringBuilder): String {
        val lines = strber.toString().split("\n".toRegex())
        // Drops trailing empty entries, e.g. "a\nb\n\n" splits to [a, b, "", ""]; the last
        // non-empty index is 1, so two lines are kept.
        val actualLines = lines.take(lines.indexOfLast { it.isNotEmpty() } + 1)

        for (line in actualLines) {
            if (line.contains("准确归属地:")) {
                // The label has no regex metacharacters, so it matches literally; e.g. "label:
                // Beijing " becomes "Beijing".
                return line.replace("准确归属地:".toRegex(), "").trim()
            }
        }
        return ""
    }
    
    /**
     * Writes the same device report as start, with a header line first giving the url, timeout,
     * formatted start time and error; the second probe goes to a different host.
     */
    suspend fun sendEmail(builder: StringBuilder, url: String, timeout: Long, startTime: Long, error: String) {
        builder.appendText("url: $url  , timeout: $timeout, start: ${dateFormat.format(java.util.Date(startTime))}, error: $error\n")
        builder.appendText("System: Android\n")
        builder.appendText("Device:" + Build.BRAND + "  " + Build.MODEL + "\n")
        builder.appendText("Android api level: " + Build.VERSION.SDK_INT + "\n")
        builder.appendText("System version: Android " + Build.VERSION.RELEASE + "\n")
        builder.appendText("App version: " + AppUtils.getAppVersionName() + "\n")
        builder.appendText("Carrier name: " + getCarrierName() + "\n")
        builder.appendText("Network type: " + getNetworkType() + "\n")
        builder.appendText("User Id: " + LoginUtils.getUid() + "\n")
        builder.appendText("IP : " + getNetIp() + "\n")
        builder.appendText("Dns Server : " + readDnsServer() + "\n")
        builder.appendText("*******************************\n")
        val domain = ApiHelper.defHttpDomain().replace("https://", "").replace("/","")
        // The steps run one after another, so the total time is the IP lookup plus two DNS lookups
        // and two pings.
        checkServer(builder, domain)
        builder.appendText("*******************************\n")
        checkServer(builder, "cloud.tencent.com")
    }
    /**
     * Each line is appended in order to the caller's builder; because of the suspend calls, the
     * builder should not be read until this returns.
     */
    suspend fun start(builder: StringBuilder) {
        builder.appendText("System: Android\n")
        builder.appendText("Device:" + Build.BRAND + "  " + Build.MODEL + "\n")
        builder.appendText("Android api level: " + Build.VERSION.SDK_INT + "\n")
        builder.appendText("System version: Android " + Build.VERSION.RELEASE + "\n")
        builder.appendText("App version: " + AppUtils.getAppVersionName() + "\n")
        builder.appendText("Carrier name: " + getCarrierName() + "\n")
        builder.appendText("Network type: " + getNetworkType() + "\n")
        builder.appendText("User Id: " + LoginUtils.getUid() + "\n")
        // Suspends for up to the two network timeouts before the report continues.
        builder.appendText("IP : " + getNetIp() + "\n")
        builder.appendText("Dns Server : " + readDnsServer() + "\n")
        builder.appendText("*******************************\n")
        val domain = ApiHelper.defHttpDomain().replace("https://", "").replace("/","")
        checkServer(builder, domain)
        builder.appendText("*******************************\n")
        checkServer(builder, "google.cn")
    }
}
