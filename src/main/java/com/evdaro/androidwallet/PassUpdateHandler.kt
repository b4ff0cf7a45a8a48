/*
 * Refreshes every stored pass of one pass type by awaiting PassGate.updatePass for each pass whose
 * updates are not disabled.
 */
package com.evdaro.androidwallet

import android.util.Log

object PassUpdateHandler {
    suspend fun handlePassUpdates(passTypeId: String) {
        val passDao = AppDatabase.getDatabase().passDao()
        val passes = passDao.getPassByPassTypeId(passTypeId)

        Log.d("PASS_UPDATE", "handlePassUpdates start: $passTypeId, passes found: ${passes.size}")

        for (pass in passes) {
            if (!pass.disabledUpdates) {
                // Awaiting here means each pass update finishes before the next one starts.
                PassGate.updatePass(pass).await()
            }
        }
    }
}
