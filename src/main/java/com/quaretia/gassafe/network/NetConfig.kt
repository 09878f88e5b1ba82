package com.quaretia.gassafe.network

class NetConfig {

    companion object {
        // The gassafe.baseUrl system property points the app at another server, such as the stand-in.
        val BASE_URL: String = System.getProperty("gassafe.baseUrl", "http://api-server.example:9292/gas/api/")

        /**
         * Connecting is allowed ten seconds more than reading or writing: 40000 against 30000.
         */
        const val TIMEOUT_CONNECT = 40000L
        const val TIMEOUT_READ = 30000L
        const val TIMEOUT_WRITE = 30000L
    }
}
