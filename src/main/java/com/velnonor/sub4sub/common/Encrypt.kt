/*
 * Encrypts strings and returns the ciphertext as single-line Base64, using a cipher
 * transformation, key and IV that all come from native code. Both public methods build the cipher
 * the same way. encryptWithTimestamp first has native code combine the message with an estimate of
 * the current server time.
 */
package com.velnonor.sub4sub.common

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Encrypt {

    fun encrypt(message: String): String {
        val secret = getSecret()
        val transformation = getTransformation()
        // Elements 0 to 2 of the transformation array, joined with slashes, form the Cipher
        // transformation, and element 0 also names the key algorithm. secret[0] supplies the key
        // bytes and secret[1] the IV bytes, both encoded as UTF-8.
        val encrypted = Cipher.getInstance("${transformation[0]}/${transformation[1]}/${transformation[2]}").apply {
            init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(
                    secret[0].toByteArray(charset = Charsets.UTF_8)
                    ,
                    transformation[0]
                ),
                IvParameterSpec(
                    secret[1].toByteArray(charset = Charsets.UTF_8)
                )
            )
        }.doFinal(
            message.toByteArray(charset = Charsets.UTF_8)
        )
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    fun encryptWithTimestamp(message: String, serverTimestamp: Long, appStartTimeInMillis: Long): String {
        // Server time is estimated as the time elapsed since app start plus the server timestamp.
        // For example, server 1000, start 500 and now 530 give 1030.
        val encryptedPayload = getMessage(message, System.currentTimeMillis() - appStartTimeInMillis + serverTimestamp)
        val secret = getSecret()
        val transformation = getTransformation()
        val encrypted = Cipher.getInstance("${transformation[0]}/${transformation[1]}/${transformation[2]}").apply {
            init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(
                    secret[0].toByteArray(charset = Charsets.UTF_8)
                    ,
                    transformation[0]
                ),
                IvParameterSpec(
                    secret[1].toByteArray(charset = Charsets.UTF_8)
                )
            )
        }.doFinal(
            encryptedPayload.toByteArray(charset = Charsets.UTF_8)
        )
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    private external fun getMessage(message: String, time: Long): String

    companion object {
        /**
         * Loads the library when the class is initialized, so it is in place before any external
         * method runs; without it those calls throw UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }
    private external fun getSecret(): Array<String>
    private external fun getTransformation(): Array<String>
}
