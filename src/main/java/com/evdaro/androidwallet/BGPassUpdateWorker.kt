/*
 * A job without a pass_type_id string fails at once. Otherwise the job runs
 * PassUpdateHandler.handlePassUpdates for that pass type in the coroutine and reports success once
 * the call returns.
 */
package com.evdaro.androidwallet

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Runs the pass updates that a push message asked for, as WorkManager work.
 */
class BGPassUpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val passTypeId = inputData.getString("pass_type_id") ?: return Result.failure()
        PassUpdateHandler.handlePassUpdates(passTypeId)
        return Result.success()
    }
}
