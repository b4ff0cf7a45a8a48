package com.evdaro.androidwallet

import android.util.Log

object PassUpdateHandler {
    suspend fun handlePassUpdates(passTypeId: String) {
        val passDao = AppDatabase.getDatabase().passDao()
        val passBundles = passDao.getPassByPassTypeId(passTypeId)

        Log.d("PASS_UPDATE", "handlePassUpdates start: $passTypeId, passes found: ${passBundles.size}")

        for (bundle in passBundles) {
            // Passes flagged disabledUpdates are skipped; the rest update sequentially, each
            // awaited before the next.
            if (!bundle.disabledUpdates) {
                PassGate.updatePass(bundle).await()
            }
        }
    }
}
