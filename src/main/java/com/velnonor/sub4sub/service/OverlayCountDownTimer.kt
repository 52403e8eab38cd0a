/*
 * Drives the overlay's countdown. Once per second it writes the whole seconds left into
 * ScreenOverlayService's text, remainingSeconds and progress bar. On finish it zeroes them and
 * calls the service listener's onTimerFinished.
 */
package com.velnonor.sub4sub.service

import android.os.CountDownTimer

class OverlayCountDownTimer constructor(
    private val service: ScreenOverlayService,
    millisInFuture: Long
) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        try {
            service.binding!!.txtDuration.text = "0"
            service.remainingSeconds = 0
            // At finish this comes to 0. With duration 0 the division throws, and the catch then
            // skips onTimerFinished.
            service.binding!!.progressBar.progress =
                100 - (((service.duration - service.remainingSeconds) * 100) / service.duration)
            if (service.listener != null) service.listener!!.onTimerFinished()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        try {
            service.binding!!.txtDuration.text = (millisUntilFinished / 1000).toString()
            service.remainingSeconds = (millisUntilFinished / 1000).toInt()
            // Progress is the percent of time left, e.g. duration 10 with 4 seconds left gives 100
            // - (6 * 100) / 10 = 40.
            service.binding!!.progressBar.progress =
                100 - (((service.duration - service.remainingSeconds) * 100) / service.duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
