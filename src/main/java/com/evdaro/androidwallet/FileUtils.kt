/*
 * Downloads a pkpass archive over HTTP, extracts it with a path check on each entry, moves the
 * result into a folder named by the pass serial number under the app documents directory, and
 * saves the parsed pass in the app database. The path runs from downloadAndUnzipPkpass through
 * unzipFile and parsePassJson. A background coroutine then compares the pass with any stored copy,
 * may post a change notification and re-register it, and finally calls createDataJson, which
 * rewrites data.json and images.json from the stored passes. Several steps launch their own IO
 * coroutines and return before that work ends, so callers cannot wait for the database write or
 * the JSON files. The files under the documents directory and the MainActivity.instance singleton,
 * used for loader and refresh calls, are shared between these steps.
 */
package com.evdaro.androidwallet

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Holds no state of its own; each call builds its own Gson, OkHttpClient or coroutine scope as
 * needed.
 */
object FileUtils {
    /**
     * This returns immediately. Exceptions from the download, including a failed response, are
     * logged in the launched coroutine, which hides the loader, and never reach the caller. The
     * returned job completes when the download has ended either way.
     */
    fun downloadAndUnzipPkpassBG(context: Context, fileUrl: String, outputDirName: String): Job {
        // A fresh scope per call, not tied to any lifecycle, so the download keeps running if the
        // screen goes away; only the returned Job can cancel it.
        val scope = CoroutineScope(Dispatchers.IO)
        return scope.launch {
            try {
                downloadAndUnzipPkpass(context, fileUrl, outputDirName)
            } catch (e: Exception) {
                Log.e("Download", "Pass download failed: $fileUrl", e)
                MainActivity.instance?.wv_hidePassLoader()
            }
        }
    }

    /**
     * Blocking: execute() runs the request on the calling thread, so this must be called off the
     * main thread, as the BG variant does. The loader is shown first; on a non-2xx response it is
     * hidden here before throwing, while exceptions from execute() itself propagate to the caller.
     */
    fun downloadAndUnzipPkpass(context: Context, fileUrl: String, outputDirName: String) {
        MainActivity.instance?.wv_showPassLoader()
        val client = OkHttpClient()

        val request = Request.Builder().url(fileUrl).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                MainActivity.instance?.wv_hidePassLoader()
                throw IOException("Failed to download file: ${response.message}")
            }

            val outputDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), outputDirName)
            // An existing folder is reused as is; files left there by an earlier extract stay
            // unless an entry of the same name overwrites them.
            if (!outputDir.exists()) outputDir.mkdirs()

            // Fixed name, so two downloads into the same outputDirName overwrite each other's
            // archive.
            val outputFile = File(outputDir, "downloaded.pkpass")
            response.body?.byteStream()?.let { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            unzipFile(context, outputFile, outputDir)
            // Reached only when unzipFile returns normally; if it throws, the archive stays on
            // disk.
            outputFile.delete()
        }
    }

    @Throws(IOException::class)
    fun unzipFile(context: Context, zipFile: File, targetDirectory: File) {
        // Extracts every entry, then reads pass.json from the extracted files. If the pass has a
        // serial number, the whole folder is moved to Documents/<serialNumber>, replacing any
        // earlier copy. A database sync is then launched but not awaited, so this returns once the
        // files are in place.
        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zipInputStream ->
            var zipEntry: ZipEntry?
            while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                // Example: an entry named "images\\logo.png" becomes "images/logo.png" and lands
                // in an images subfolder instead of a file with a backslash in its name.
                val entryName = zipEntry!!.name.replace("\\", "/") // Normalize paths for compatibility
                val file = File(targetDirectory, entryName)
                // Canonical paths resolve ".." and symlinks, so an entry such as "../../x"
                // resolves outside the target and extraction stops with an IOException; files from
                // earlier entries remain written.
                val canonicalPath = file.canonicalPath
                val targetCanonicalPath = targetDirectory.canonicalPath

                // Validate that the file is within the target directory
                if (!canonicalPath.startsWith(targetCanonicalPath + File.separator)) {
                    throw IOException("Entry is outside of the target directory: ${zipEntry!!.name}")
                }

                // Directory entries just create the folder; file entries copy the current entry's
                // bytes, since the zip stream ends each read at the entry boundary.
                if (zipEntry!!.isDirectory) {
                    file.mkdirs()
                } else {
                    FileOutputStream(file).use { fileOutputStream ->
                        zipInputStream.copyTo(fileOutputStream)
                    }
                }
            }

            // A missing pass.json gives null and skips both the move and the database step;
            // malformed JSON throws out of this method.
            val pass = parsePassJson(targetDirectory)
            if (pass != null && pass.serialNumber != null) {
                val documentsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                val targetDir = File(documentsDir, pass.serialNumber)
                // Rejects serial numbers such as "../x", "." or an empty string, which resolve
                // outside or onto the documents folder itself, before anything is deleted.
                if (!isInsideDirectory(documentsDir, targetDir)) {
                    throw IOException("Serial number is not a valid directory name: ${pass.serialNumber}")
                }
                // Both branches leave an empty targetDir, so an earlier copy of the same pass is
                // wiped before the rename.
                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                } else {
                    // Clear all files in the existing directory
                    targetDir.deleteRecursively()
                    targetDir.mkdirs() // Recreate the directory after clearing
                }
                // Move targetDirectory to targetDir
                targetDirectory.renameTo(targetDir)
            }

            // Runs for any parsed pass, also when the move above was skipped.
            if (pass != null) {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    val database = AppDatabase.getDatabase()
                    val dao = database.passDao()
                    val existingPass = dao.getPassBySerialNumber(pass.serialNumber)
                    val tokenManager = MainActivity.instance?.tokenManager
                    var deviceIdChanged = false
                    var pushTokenChanged = false
                    if (existingPass != null) {
                        // The stored device ID and push token are compared with the current ones;
                        // either differing forces registration below. With no MainActivity
                        // instance, both flags stay false.
                        if (tokenManager != null && existingPass.deviceId != tokenManager.getAndroidUniqueID())
                            deviceIdChanged = true
                        if (tokenManager != null && existingPass.pushToken != tokenManager.getNewToken())
                            pushTokenChanged = true

                        // Called before insertOrUpdatePass so the saved row includes whatever
                        // PassGate.applyValues carries over; showChangeMessage gets the stored
                        // pass as old and the downloaded one as new.
                        PassGate.applyValues(pass, existingPass)
                        showChangeMessage(existingPass, pass)
                    }
                    // Registration follows when the DAO reports success, when the pass is
                    // unregistered and updates are not disabled, or when either ID changed.
                    // Example: a registered pass whose push token changed gives pushTokenChanged =
                    // true and registers again even if success is false.
                    val success = database.passDao().insertOrUpdatePass(pass)
                    Log.d("Register", "Registered: ${pass.registered}, Inserted: ${success}")
                    if (success || (!pass.registered && !pass.disabledUpdates)
                        || deviceIdChanged || pushTokenChanged)
                        PassGate.registerPass(pass)

                    // Rebuilt last so the exported JSON includes this pass.
                    createDataJson(context)
                }


            }
        }
    }

    /**
     * True only for strict descendants, because the prefix includes a trailing separator, so
     * baseDir itself fails. A null baseDir falls back to File(""), whose canonical path is the
     * process working directory.
     */
    private fun isInsideDirectory(baseDir: File?, child: File): Boolean {
        val basePath = (baseDir ?: File("")).canonicalPath
        return child.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Finds a back field with a changeMessage in the stored pass, checking coupon first and
     * storeCard only when there is no coupon; the last such field wins. It then looks for the same
     * key with a different value in the new pass and fills %@. Example: "Balance is %@" with old
     * value "10" and new value "15" notifies "Balance is 15", titled with the old organization
     * name.
     */
    fun showChangeMessage(oldPass: Pass, newPass: Pass) {
        var field: String? = null
        var change: String? = null
        var oldValue: String? = null
        var newValue: String? = null
        if (oldPass.coupon != null) {
            for (item in oldPass.coupon!!.backFields) {
                if (item.changeMessage != null) {
                    field = item.key
                    change = item.changeMessage
                    oldValue = item.value
                }
            }
        } else if (oldPass.storeCard != null) {
            for (item in oldPass.storeCard!!.backFields) {
                if (item.changeMessage != null) {
                    field = item.key
                    change = item.changeMessage
                    oldValue = item.value
                }
            }
        }
        if (field != null && change != null) {
            if (newPass.coupon != null) {
                for (item in newPass.coupon!!.backFields) {
                    // Requiring a non-null old value means a field that had no value never
                    // triggers a message.
                    if (item.key == field && item.value != oldValue && oldValue != null) {
                        newValue = change.replace("%@", item.value)
                    }
                }
            } else if (newPass.storeCard != null) {
                for (item in newPass.storeCard!!.backFields) {
                    if (item.key == field && item.value != oldValue && oldValue != null) {
                        newValue = change.replace("%@", item.value)
                    }
                }
            }
        }
        if (newValue != null) MyNotificationManager.showNotification(oldPass.organizationName, newValue)
    }

    @Throws(IOException::class)
    private fun parsePassJson(unzippedDir: File): Pass? {
        val passJsonFile = File(unzippedDir, "pass.json")

        if (!passJsonFile.exists()) {
            println("pass.json not found")
            return null
        }

        val gson = Gson()
        val reader = FileReader(passJsonFile)

        return reader.use { gson.fromJson(it, Pass::class.java) }
    }

    /**
     * Exports every stored pass except skipSerialNumber. data.json holds the pass objects;
     * images.json holds serialNumber, strip, logo and barcode for each pass. Returns at once,
     * because the work runs in its own IO coroutine.
     */
    fun createDataJson(context: Context, skipSerialNumber: String? = null) {
        // Database operations executed off the main thread, safe to call this function from the main thread
        val dao = AppDatabase.getDatabase().passDao()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val passes = dao.getAllPasses().filter { it.serialNumber != skipSerialNumber }
            for (pass in passes) {
                // These edits touch only the in-memory list from the DAO and are never saved back.
                // Double quotes become single quotes, and back field values become UTF-8 Base64,
                // so readers of data.json must decode them.
                pass.organizationName = pass.organizationName.replace("\"", "\'");
                if (pass.coupon != null) {
                    for (item in pass.coupon!!.backFields) {
                        Log.d("CONVERT", "Converting ${item.value}")
                        item.value = textToBase64(item.value)
                        item.label = item.label.replace("\"", "\'");
                    }
                }
                if (pass.storeCard != null) {
                    for (item in pass.storeCard!!.backFields) {
                        Log.d("CONVERT", "Converting ${item.value}")
                        item.value = textToBase64(item.value)
                        item.label = item.label.replace("\"", "\'");
                    }
                }
                Log.d("CreatedAt: ", "Pass ${pass.serialNumber} CA=${pass.createdAt} (" +
                        "${pass.createdAtDate}). Modified: ${pass.updatedAtDate}")
            }

            val gson = Gson()
            val json = gson.toJson(passes)  // Converts List<Pass> to JSON string

            val fileName = "data.json"  // The name of the JSON file
            val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) // App-specific documents directory
            val file = File(directory, fileName)  // Create the file object

            // A write failure is only logged, and the images.json step still runs.
            try {
                // Use withContext to perform file I/O on the IO dispatcher
                withContext(Dispatchers.IO) {
                    // Write the JSON string to the file
                    FileWriter(file).use { writer ->
                        writer.write(json)
                        writer.flush()
                    }
                }
                Log.d("JSONFile", "data.json created at: ${file.absolutePath}")
                Log.d("data", json)
            } catch (e: IOException) {
                Log.e("JSONFile", "Error writing data.json: ${e.message}")
            }

            val jsonArray = JSONArray()
            for (pass in passes) {
                val jsonObject = JSONObject()
                jsonObject.put("serialNumber", pass.serialNumber)
                val file = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    "${pass.serialNumber}/strip.png"
                )
                // A missing image is exported as an empty string rather than left out, so every
                // entry carries both keys.
                if (file.exists()) {
                    val base64Image = imageToBase64(file)
                    jsonObject.put("strip", base64Image)
                } else {
                    jsonObject.put("strip", "")
                }
                val file2 = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    "${pass.serialNumber}/logo.png"
                )
                if (file2.exists()) {
                    val base64Image = imageToBase64(file2)
                    jsonObject.put("logo", base64Image)
                } else {
                    jsonObject.put("logo", "")
                }
                jsonObject.put("barcode", BarCodeGenerator.generateBarCode(pass.barcode))
                var error = false
                // Each entry is serialized with Gson and parsed back by org.json; any exception
                // drops just that pass from images.json, while data.json still lists it.
                try {
                    val json2 = gson.toJson(jsonObject)
                    JSONObject(json2)
                }catch(e: Exception) {
                    error = true
                    Log.d("JSON", "Exception on convert: ${e.message}")
                }
                if (!error)
                    jsonArray.put(jsonObject)
            }

            val fileName2 = "images.json"  // The name of the JSON file
            val directory2 = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) // App-specific documents directory
            val file2 = File(directory2, fileName2)  // Create the file object
            val json2 = jsonArray.toString()
            try {
                // Use withContext to perform file I/O on the IO dispatcher
                withContext(Dispatchers.IO) {
                    // Write the JSON string to the file
                    FileWriter(file2).use { writer ->
                        writer.write(json2)
                        writer.flush()
                    }
                }
                Log.d("jsonImageFile", "data.json created at: ${file2.absolutePath}")
                Log.d("jsonImageFile", json2)
                // The web view refreshes only after images.json is written successfully.
                MainActivity.instance?.refreshWebView(context)
            }catch(e: IOException) {
                Log.e("jsonImageFile", "Error writing images.json: ${e.message}")

            }
        }
    }

    /**
     * Round-trips obj through Gson and compares the result with the original, so the outcome
     * depends on the class's equals. A JsonSyntaxException counts as false, and other exceptions
     * propagate.
     */
    fun <T> verifyJsonSerialization(obj: T, clazz: Class<T>): Boolean {
        val gson = Gson()

        try {
            // Convert object to JSON
            val json = gson.toJson(obj)
            println("Generated JSON: $json")

            // Convert JSON back to object
            val deserializedObj = gson.fromJson(json, clazz)

            // Compare original object with deserialized object
            return deserializedObj == obj
        } catch (e: JsonSyntaxException) {
            println("JSON validation error: ${e.message}")
            return false
        }
    }
    @Throws(IOException::class)
    fun imageToBase64(file: File): String {
        val bytes = file.readBytes()  // Reads the file as a ByteArray
        // NO_WRAP keeps the output on one line with no newlines, so it can sit inside a JSON
        // string value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)  // Converts it to Base64
    }

    fun textToBase64(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)  // Convert text to ByteArray with UTF-8 encoding
        // Example: "hi" gives "aGk=".
        return Base64.encodeToString(bytes, Base64.NO_WRAP)  // Convert ByteArray to Base64
    }
}
