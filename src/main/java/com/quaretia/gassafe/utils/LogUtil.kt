package com.quaretia.gassafe.utils

class LogUtil {
    companion object {
        /**
         * The message is discarded and nothing is written to the log.
         */
        fun d(msg: String) {
            // 로그 출력 비활성화
        }
    }
}
