/*
 * Lets the user describe a problem and sends a report with it. The report bundles all stored
 * passes, the data.json file from the app's external documents folder, the push token, the device
 * ID and the text. The upload runs on a new IO coroutine, and the screen closes without waiting
 * for it.
 */
package com.evdaro.androidwallet

import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ReportIssueActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_issue)

        val issueEditText: EditText = findViewById(R.id.issue_details)
        val sendButton: Button = findViewById(R.id.send_button)

        sendButton.setOnClickListener {
            val issueDescription = issueEditText.text.toString()

            // Whitespace-only text shows a prompt and keeps the screen open.
            if(issueDescription.isNotBlank()) {
                sendIssueReport(issueDescription)
                finish() // Закрыть Activity после отправки
            } else {
                // Показать сообщение об ошибке
                Toast.makeText(this, "Пожалуйста, опишите проблему:", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun sendIssueReport(details: String) {
        // This scope is not tied to the activity, so the upload continues after finish().
        CoroutineScope(Dispatchers.IO).launch {
            sendReportToServer(details)
        }

        // The toast shows as soon as the upload is launched, even if the upload later fails.
        Toast.makeText(this, "Отправлено!", Toast.LENGTH_SHORT).show()

    }

    private suspend fun sendReportToServer(details: String) {
        val passes = AppDatabase.getDatabase().passDao().getAllPasses()
        val gson = Gson()
        val dataFile = File(AppFileManager.getSafeContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "data.json")
        // A missing file is sent as an empty JSON array.
        val dataContent = if (dataFile.exists()) dataFile.readText() else "[]"

        val json = JSONObject().apply {
            // The passes and the file content go in as JSON strings nested inside the report, so
            // the receiver has to parse them again.
            put("passes_source", gson.toJson(passes))
            put("data.json", dataContent)
            put("pushToken", MainActivity.instance?.tokenManager?.getNewToken())
            put("deviceId", MainActivity.instance?.tokenManager?.getAndroidUniqueID())
            put("userDetails", details)
        }

        NetworkManager.sendReport(json.toString())
    }
}
