/*
 * Runs one of many small deferred actions behind a single no-argument function object, choosing
 * the action by an integer case number and reading everything it needs from one untyped payload.
 * Each case casts the payload to the type that case expects and either returns a built or
 * looked-up value or performs a side effect and returns Unit. The cases share no state through
 * this class; any shared state lives in the payload objects or in static members of the types they
 * use. The largest case scans a class loader's directory and jar roots, parsing each jar's zip
 * directory to build a read-only file system.
 */
package app.tasks

import android.database.sqlite.SQLiteOpenHelper
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.actions.ActionHandler
import app.api.ApiRequestHolder
import consent.AsyncResultHolder
import app.banner.UiVariantOwner
import app.buffers.Buffering
import app.callbacks.ActionCallback
import app.certs.CertificateSource
import app.classpath.ClassPathScanner
import app.classpath.EntryFilter
import app.classpath.ZipCentralEntry
import app.classpath.ZipEntries
import app.consent.ui.TcfDataHolder
import app.datastore.DataStoreHolder
import app.frames.FrameConnection
import app.fs.JarFileSystem
import app.fs.ReadOnlyHandle
import app.input.InputConnectionHost
import app.jobs.PendingTask
import app.legacy.LegacyVariantNames
import app.mediation.StackProps
import app.paths.PathParser
import app.color.PositionedDispatcher
import app.seltenia.LayoutVariant
import app.prefsfile.PathSupplier
import app.remote.TaskHolder
import app.retain.RetainedState
import app.runtimecheck.ComposeLogger
import app.scopes.ContextHelper
import app.session.ConsentApiClient
import app.settings.ConsentSettingsHolder
import app.sorting.EntryComparator
import app.sqlite.DatabaseConfig
import app.sqlite.DatabaseHelper
import app.sqlite.DatabaseRefHolder
import app.state.StateHolder
import app.task.SharedDbStatement
import app.login.MultiSlotHolder
import app.ui.lambda.CompositionFactory
import app.ui.lambda.ToggleState
import app.ui.state.ComposeStoreHolder
import app.ui.state.ViewCleaner
import app.ui.state.ViewHolderRef
import app.ui.state.ComposeOwner
import app.ui.vector.NodeLayoutState
import app.ui.vector.NodeVector
import app.zip.CentralDirectoryRecord
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections

/**
 * caseId picks the branch in invoke and payload is cast to that branch's type, so a payload of the
 * wrong type fails with a ClassCastException when invoked rather than when constructed.
 */
class DispatchTask(
    val caseId: Int,
    val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val valueSource = payload as ValueSource
                return valueSource.value
            }
            1 -> {
                val taskManager = payload as ConsentManager
                return taskManager.executeUserAction()
            }
            2 -> {
                val nodeState = payload as ToggleState
                // The composition is deactivated only when the active flag reads false, and only
                // if one is attached; a true flag, or a null composition, leaves everything as is.
                if (!(nodeState.active.value as Boolean)) {
                    val composition = nodeState.composition
                    composition?.deactivate()
                }
                return Unit
            }
            3 -> {
                val subcompositions = (payload as CompositionFactory).subcompositionState()
                val root = subcompositions.root
                val childCount = ((root.children() as NodeLayoutState).items as NodeVector).size
                // Nothing is touched when the remembered child count still equals the root's
                // current number of children; only a mismatch marks states for recomposition and
                // schedules a remeasure.
                if (subcompositions.knownChildCount != childCount) {
                    val nodeStates = subcompositions.nodeStates
                    val values = nodeStates.values
                    val metadata = nodeStates.metadata
                    // With a metadata array of one long, lastIndex is -1 and the walk below is
                    // skipped entirely, so no state is marked.
                    val lastIndex = metadata.size - 2
                    // Walk the packed slot table; a control byte below 0x80 marks an occupied slot
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                                // Every group before the last covers 8 slots and the last covers
                                // 7: for i below lastIndex, (i - lastIndex).inv() is non-negative
                                // and shifts to 0, giving 8; at i == lastIndex it is -1, shifts to
                                // 1, and gives 7.
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (values[(i shl 3) + j] as ToggleState).forceRecompose = true
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has fewer than 8 slots, so this break ends
                                // the walk once that group has been scanned.
                                if (slotCount != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                    // A node with a lookahead root gets a lookahead remeasure, and any other node
                    // gets a normal remeasure; either one is skipped when the same kind of measure
                    // is already pending.
                    if (root.lookaheadRoot != null) {
                        if (!root.layoutDelegate.lookaheadMeasurePending) {
                            root.scheduleLookaheadRemeasure()
                        }
                    } else if (!root.isMeasurePending()) {
                        root.scheduleRemeasure()
                    }
                }
                return Unit
            }
            4 -> {
                val variantStore = (payload as UiVariantOwner).variantStore
                val preferences = variantStore.preferences
                var storedVariant: LayoutVariant? = null
                val storedName = preferences.getString("ui_variant", null)
                if (storedName != null) {
                    // A stored legacy name is removed from preferences only when it migrates to a
                    // known variant name, so an unmigratable value stays stored and the code falls
                    // through to the class check.
                    val variantName = LegacyVariantNames.migrate(storedName)
                    if (variantName != null) {
                        preferences.remove("ui_variant")
                        storedVariant = LayoutVariant.valueOf(variantName)
                    }
                }
                if (storedVariant != null) {
                    return storedVariant.name
                }
                val classAvailability = variantStore.classAvailability
                return if (!classAvailability.isPresent("com.usercentrics.sdk.bridge.UCSelteNiaFlag")
                    && !classAvailability.isPresent("com.usercentrics.sdk.bridge.UCSelteNiaFlag")
                ) "custom" else "predefined"
            }
            5 -> {
                val layoutDelegate = (payload as ComposeOwner).layoutDelegate
                // The regular measure pass is always invalidated, and the lookahead pass is
                // invalidated only when the delegate has one.
                layoutDelegate.measurePass.invalidated = true
                val lookaheadPass = layoutDelegate.lookaheadPass
                if (lookaheadPass != null) {
                    lookaheadPass.invalidated = true
                }
                return Unit
            }
            6 -> {
                val holderRef = payload as ViewHolderRef
                ContextHelper.cancel(holderRef.scopeContext, null)
                return Unit
            }
            7 -> {
                payload as ViewCleaner
                return Unit
            }
            8 -> {
                val storeHolder = payload as ComposeStoreHolder
                val store = storeHolder.storeRef.value as RetainedState
                // A disposed store is left alone. A store already entered is reported but still
                // released again and kept entered, so a second install logs an error instead of
                // throwing.
                if (store.disposed) {
                    return Unit
                }
                if (store.entered) {
                    ComposeLogger.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                }
                store.releaseAll()
                store.entered = true
                return Unit
            }
            9 -> {
                val retainedHandle = payload as Ref.ObjectRef<*>
                (retainedHandle.element as Function0<*>).invoke()
                return Unit
            }
            10 -> {
                val statement = payload as SharedDbStatement
                return statement.createStatement()
            }
            11 -> {
                val taskHolder = payload as TaskHolder
                return (taskHolder.task as PendingTask).execute()
            }
            12 -> {
                val certificateSource = payload as CertificateSource
                return (certificateSource.certificates() as Iterable<*>).map { it as X509Certificate }
            }
            13 -> {
                val dbConfig = payload as DatabaseConfig
                // The plain name is used when there is no name or the no-backup directory is not
                // requested; otherwise the name becomes a file inside the context's no-backup
                // files directory and its absolute path is passed instead.
                val helper: SQLiteOpenHelper = if (dbConfig.name == null || !dbConfig.useNoBackupDirectory) {
                    val helper2 = DatabaseHelper(
                        dbConfig.context,
                        dbConfig.name,
                        DatabaseRefHolder(),
                        dbConfig.callback,
                        dbConfig.allowDataLossOnRecovery
                    )
                    helper2
                } else {
                    val context = dbConfig.context
                    val parentFile = context.getNoBackupFilesDir()
                    val file = File(parentFile, dbConfig.name)
                    val absolutePath = file.getAbsolutePath()
                    val helper2 = DatabaseHelper(
                        dbConfig.context,
                        absolutePath,
                        DatabaseRefHolder(),
                        dbConfig.callback,
                        dbConfig.allowDataLossOnRecovery
                    )
                    helper2
                }
                // Write-ahead logging is set on whichever helper was built, before the helper is
                // returned to the caller.
                helper.setWriteAheadLoggingEnabled(dbConfig.writeAheadLoggingEnabled)
                return helper
            }
            14 -> {
                val tcfData = (payload as TcfDataHolder).tcfData
                val stacks = tcfData.stacks.sortedWith(EntryComparator(20))
                val stackProps = ArrayList<StackProps>()
                for (stack in stacks) {
                    val purposes = tcfData.purposes.filter { stack.purposeIds.contains(it.id) }
                    val specialFeatures = tcfData.specialFeatures.filter { stack.specialFeatureIds.contains(it.id) }
                    // A stack counts as consented when at least one of its matching purposes or
                    // special features has consent exactly true; null and false both count as not
                    // consented, and a stack matching nothing gets false.
                    val anyConsented = purposes.any { it.consent == true } ||
                            specialFeatures.any { it.consent == true }
                    stackProps.add(StackProps(anyConsented, stack))
                }
                // Entries keep the order given by the sorted stacks, one per stack.
                return stackProps.toList()
            }
            15 -> {
                val dispatcher = payload as PositionedDispatcher
                // The pending callback is cleared before dispatching, and the trace section is
                // closed in finally so it stays balanced even if dispatch throws.
                dispatcher.pendingCallback = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    Trace.endSection()
                }
                return Unit
            }
            16 -> {
                val connection = payload as FrameConnection
                try {
                    // A failed ping is handed to the connection's failure handling instead of
                    // propagating, so this case returns Unit whether or not the write succeeded.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    connection.fail(e)
                }
                return Unit
            }
            17 -> {
                val resultHolder = payload as AsyncResultHolder
                return resultHolder.factory.create()
            }
            18 -> {
                val provider = payload as DataStoreHolder
                val file = provider.produceFile.invoke() as File
                val absolutePath = file.getAbsolutePath()
                // Checking and recording the path inside one lock means two calls for the same
                // absolute path cannot both pass; the second one throws. Nothing in this case
                // removes the path again.
                synchronized(DataStoreHolder.activeFilesLock) {
                    val activeFiles = DataStoreHolder.activeFiles
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    }
                    activeFiles.add(absolutePath)
                }
                return file
            }
            19 -> {
                val actionState = payload as ActionHandler
                actionState.invoke()
                return Unit
            }
            20 -> {
                val actionHandler = payload as ActionCallback
                actionHandler.invoke()
                return Unit
            }
            21 -> {
                val uiHost = payload as MultiSlotHolder
                val view = uiHost.hostView as View
                val inputMethodManager = view.getContext().getSystemService("input_method")
                // The cast to a non-null type throws if the context returns no service for this
                // name.
                return inputMethodManager as InputMethodManager
            }
            22 -> {
                val connectionHolder = payload as InputConnectionHost
                val view = connectionHolder.view
                // Passing false creates the connection in its non-full-editor mode for the given
                // view.
                val inputConnection = BaseInputConnection(view, false)
                return inputConnection
            }
            23 -> {
                val source = payload as PathSupplier
                val file = source.invoke() as File
                // The extension is the text after the last dot of the name, so
                // "app.preferences_pb" passes while "app.pb" or a name with no dot throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: " + "preferences_pb")
                }
                return file
            }
            24 -> {
                val connection = payload as HttpURLConnection
                connection.disconnect()
                return Unit
            }
            25 -> {
                val parent = payload as File
                val child = File(parent, "usercentrics")
                // mkdirs result is ignored, so an existing or uncreatable directory still returns
                // the same File.
                child.mkdirs()
                return child
            }
            26 -> {
                val callback = payload as ApiRequestHolder
                val bridge = ConsentApiClient(callback)
                return bridge
            }
            27 -> {
                val stateStore = payload as ConsentSettingsHolder
                stateStore.settingsService.javaClass
                return null
            }
            28 -> {
                val scanner = payload as ClassPathScanner
                val classLoader = scanner.classLoader
                val fileSystem = scanner.fileSystem
                // Only class loader roots with the file protocol become directory roots paired
                // with the scanner's file system; roots with any other protocol are dropped.
                val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol != "file") {
                        null
                    } else {
                        Pair(fileSystem, PathParser.fromString(File(url.toURI()).toString()))
                    }
                }
                val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull jar@{ url ->
                    val urlString = url.toString()
                    if (!urlString.startsWith("jar:file:")) {
                        return@jar null
                    }
                    val separatorIndex = urlString.lastIndexOf("!")
                    if (separatorIndex == -1) {
                        return@jar null
                    }
                    // For "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", the substring drops the
                    // leading "jar:" and everything from the last "!", leaving "file:/a/b.jar" to
                    // turn into a local path.
                    val zipPath = PathParser.fromString(File(URI.create(urlString.substring(4, separatorIndex))).toString())
                    val predicate = EntryFilter
                    val handle = ReadOnlyHandle(RandomAccessFile(File(zipPath.bytes.utf8()), "r"))
                    val zipFileSystem = try {
                        // Scanning starts at the size minus 22 and moves one byte back per try
                        // down to a floor 65536 bytes lower, clamped at 0; for a 100-byte file
                        // that is offsets 78 down to 0.
                        var scanOffset = handle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + handle.size())
                        }
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: CentralDirectoryRecord
                        // Scan backwards for the end of central directory record
                        while (true) {
                            val source = Buffering.buffer(handle.source(scanOffset))
                            val found = try {
                                // Only a matching signature leads to the fields being parsed; any
                                // other value yields null so the loop moves one byte back.
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val centralDirectoryDisk = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // The two entry counts must agree and both disk numbers must
                                    // be zero, otherwise the archive is rejected as spanned.
                                    if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    source.skip(4L)
                                    // The offset is read as a signed little-endian int and masked,
                                    // so offsets above 2^31 stay positive.
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = source.readShortLe().toInt() and 0xffff
                                    val directoryRecord = CentralDirectoryRecord(entryCount, commentByteCount, centralDirectoryOffset)
                                    // The archive comment is read only to consume it; its text is
                                    // discarded.
                                    source.readUtf8(commentByteCount.toLong())
                                    directoryRecord
                                } else {
                                    null
                                }
                            } finally {
                                // Each trial source is closed whether or not the signature matched
                                // or parsing threw.
                                source.close()
                            }
                            if (found != null) {
                                record = found
                                break
                            }
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator just before the record replaces its counts and offset
                        val zip64LocatorOffset = scanOffset - 20
                        if (zip64LocatorOffset > 0L) {
                            Buffering.buffer(handle.source(zip64LocatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithRecord = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    if (locator.readIntLe() != 1 || diskWithRecord != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Buffering.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException("bad zip: expected " + ZipEntries.hex(101075792) + " but was " + ZipEntries.hex(signature))
                                        }
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val centralDirectoryDisk = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        // The same spanned-archive rule as the short record
                                        // applies: both 64-bit counts must match and both disk
                                        // numbers must be zero.
                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        record = CentralDirectoryRecord(entryCount, record.commentByteCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val entries = ArrayList<ZipCentralEntry>()
                        Buffering.buffer(handle.source(record.centralDirectoryOffset)).use { directory ->
                            for (index in 0L until record.entryCount) {
                                val entry = ZipEntries.readEntry(directory)
                                if (entry.localHeaderOffset >= record.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                if (predicate(entry)) {
                                    entries.add(entry)
                                }
                            }
                        }
                        JarFileSystem(zipPath, ZipEntries.buildIndex(entries))
                    } catch (e: Throwable) {
                        try {
                            handle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        // After a successful parse the handle is closed and any close error is
                        // ignored, since the entry index has already been built.
                        handle.close()
                    } catch (ignored: Throwable) {
                    }
                    // Each jar's file system is paired with ClassPathScanner.ROOT instead of a
                    // directory path.
                    Pair(zipFileSystem, ClassPathScanner.ROOT)
                }
                // Jar roots come first in the returned list, followed by the directory roots.
                return jarRoots + fileRoots
            }
        }
        // Any caseId outside the handled cases falls through to here and reads the payload as a
        // StateHolder's current value.
        return (payload as StateHolder).current.value
    }
}
