package com.quaretia.gassafe.network

class NetConfig {

    companion object {
        const val BASE_URL = "http://api-server.example:9292/gas/api/"

        const val TIMEOUT_CONNECT = 40000L
        const val TIMEOUT_READ = 30000L
        const val TIMEOUT_WRITE = 30000L
    }
}
