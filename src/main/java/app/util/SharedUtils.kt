/*
 * Collects static helpers around a few tasks: reading a spreadsheet stored as an OLE compound file
 * into a Workbook, setting up a WorkbookBuilder that writes to a file, writing size-prefixed
 * fields into a Parcel, packing key/value pairs into a Bundle, and turning path strings into
 * PathNode arrays or a Path. The compound-file reader goes in a fixed order: the header, then the
 * FAT sector list (with DIFAT continuation sectors), the FAT, the mini FAT, the directory entries,
 * and last the workbook stream. The Parcel writers all wrap their payload between writeHeaderStart
 * and writeHeaderEnd. That pair shares one rule: the position returned by the first call must be
 * passed to the second. createWorkbook resets static StyleDefaults and PacketRegistry state under
 * WorkbookBuilder.LOCK, because every builder shares that state. The abstract class keeps onStop
 * and onDetach as no-ops and leaves its remaining members to subclasses.
 */
package app.util

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Path
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.util.Size
import android.util.SizeF
import android.view.View
import com.google.android.gms.internal.ads.xu
import reader.CompoundFile
import reader.DocumentContext
import reader.OleException
import reader.Workbook
import app.style.ConfigurableStyle
import app.style.StyleConstants
import app.style.StyleDefaults
import concurrent.FutureAdapter
import protocol.packets.HeaderPacket
import protocol.packets.LazyHolder
import writer.MemoryStorage
import writer.OutputStore
import writer.PacketRegistry
import writer.PacketWriter
import writer.ProviderChain
import writer.SharedStrings
import writer.TempFileStorage
import writer.WorkbookBuilder
import logging.AdClientLogger
import graphics.PathNode
import ads.AdLoadCallback
import host.ListHost
import records.RecordPool
import futures.AbstractResolvableFuture
import futures.Listener
import futures.Future
import futures.Waiter
import settings.WorkbookSettings
import biff.OleConstants
import biff.PropertyEntry
import biff.RecordCache
import biff.RecordException
import tasks.Task
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.RandomAccessFile
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.Callable
import kotlin.math.min
import kotlin.reflect.KClass

import jxl.biff.IntegerHelper
import jxl.common.Assert

/**
 * Companion members are called without an instance. Only the abstract members at the bottom and
 * the two lifecycle overrides belong to instances.
 */
abstract class SharedUtils : ListHost {
    companion object {
        fun <T : Any> getJavaClass(ref: KClass<T>): Class<T> {
            return ref.java
        }

        fun <T : Any> getJavaObjectType(ref: KClass<T>): Class<T> {
            return ref.javaObjectType
        }

        /**
         * Reads the whole stream into memory first and parses it from there. Any structural
         * problem surfaces as OleException, and an interrupt on the calling thread surfaces as
         * InterruptedIOException. The returned Workbook has already had initialize() called.
         */
        fun readWorkbook(input: InputStream): Workbook {
            val ws = WorkbookSettings()
            val doc = DocumentContext().apply { this.settings = ws }

            // Read in the bytes
            var data = ByteArray(5 * 1024 * 1024)
            // The interrupt flag is checked after every read, so a cancelled thread stops between
            // reads rather than in the middle of one.
            var bytesRead = input.read(data)
            if (Thread.currentThread().isInterrupted) throw InterruptedIOException()
            var length = bytesRead
            while (bytesRead != -1) {
                // Grows the buffer by 1 MiB only when the previous reads have filled it
                // completely. For example, once exactly 5 MiB has been read, the copy becomes 6
                // MiB long.
                if (length >= data.size) {
                    val d = ByteArray(data.size + 1024 * 1024)
                    System.arraycopy(data, 0, d, 0, data.size)
                    data = d
                }
                // At end of stream this read returns -1, and the -1 is still added to length,
                // leaving length one short of the true count.
                bytesRead = input.read(data, length, data.size - length)
                length += bytesRead
                if (Thread.currentThread().isInterrupted) throw InterruptedIOException()
            }

            // The +1 undoes that final -1. Reading 100 bytes then -1 leaves length at 99, so bytes
            // is 100. An empty stream gives -1 + 1 = 0, which is rejected as not found.
            val bytes = length + 1
            if (bytes == 0) throw OleException("The input file was not found")
            val compoundFile = CompoundFile()
            compoundFile.data = data
            // Each leading byte must match OleConstants.SIGNATURE before any header field is
            // trusted.
            for (i in 0 until OleConstants.SIGNATURE.size) {
                if (compoundFile.data[i] != OleConstants.SIGNATURE[i]) throw OleException("Unable to recognize OLE stream")
            }

            compoundFile.entries = ArrayList()
            // Header fields are little-endian ints read at fixed byte offsets within the first 512
            // bytes.
            compoundFile.fatSectorCount = IntegerHelper.getInt(compoundFile.data[44], compoundFile.data[45], compoundFile.data[46], compoundFile.data[47])
            compoundFile.miniFatStart = IntegerHelper.getInt(compoundFile.data[60], compoundFile.data[61], compoundFile.data[62], compoundFile.data[63])
            compoundFile.dirStart = IntegerHelper.getInt(compoundFile.data[48], compoundFile.data[49], compoundFile.data[50], compoundFile.data[51])
            compoundFile.difatStart = IntegerHelper.getInt(compoundFile.data[68], compoundFile.data[69], compoundFile.data[70], compoundFile.data[71])
            compoundFile.difatCount = IntegerHelper.getInt(compoundFile.data[72], compoundFile.data[73], compoundFile.data[74], compoundFile.data[75])
            // Every FAT sector takes 512 bytes, so a declared FAT sector count that would need
            // more bytes than were read counts as corruption. The check also catches a negative
            // count before it is used as an array size.
            if (compoundFile.fatSectorCount < 0 || compoundFile.fatSectorCount.toLong() * 512 > bytes) {
                throw OleException("The file format is corrupt")
            }
            compoundFile.fatSectors = IntArray(compoundFile.fatSectorCount)
            var pos = 76
            var count = 109
            // The header itself lists at most 109 FAT sector numbers. With no DIFAT sectors, or
            // fewer FAT sectors than that, only fatSectorCount entries are read.
            if (compoundFile.difatCount == 0 || compoundFile.fatSectorCount < count) count = compoundFile.fatSectorCount
            for (i in 0 until count) {
                compoundFile.fatSectors[i] = IntegerHelper.getInt(data[pos], data[pos + 1], data[pos + 2], data[pos + 3])
                pos += 4
            }

            // Read in any fat sectors stored in difat entries
            for (i in 0 until compoundFile.difatCount) {
                // Each DIFAT sector adds up to 127 FAT sector numbers, and its 128th int links to
                // the next DIFAT sector. For 300 FAT sectors: the header gives 109, the first
                // DIFAT gives 127 (236 total), and the second gives the remaining 64.
                if (count >= compoundFile.fatSectorCount) break
                pos = sectorOffset(data, compoundFile.difatStart)
                // min(...) keeps the last DIFAT sector from reading past fatSectorCount.
                val blocksToRead = min(compoundFile.fatSectorCount - count, 127)
                for (j in count until count + blocksToRead) {
                    compoundFile.fatSectors[j] = IntegerHelper.getInt(data[pos], data[pos + 1], data[pos + 2], data[pos + 3])
                    pos += 4
                }
                count += blocksToRead

                // get the location of the next difat
                if (count < compoundFile.fatSectorCount) compoundFile.difatStart =
                    IntegerHelper.getInt(data[pos], data[pos + 1], data[pos + 2], data[pos + 3])
            }

            // read in the FAT arrays
            compoundFile.fat = IntArray(compoundFile.fatSectorCount * 512 / 4)
            // idx runs across all FAT sectors, so fat[k] is entry k of the whole table. Each
            // 512-byte sector holds 128 four-byte entries.
            var idx = 0
            for (i in 0 until compoundFile.fatSectorCount) {
                pos = sectorOffset(compoundFile.data, compoundFile.fatSectors[i])
                for (j in 0 until 128) {
                    compoundFile.fat[idx] = IntegerHelper.getInt(compoundFile.data[pos], compoundFile.data[pos + 1], compoundFile.data[pos + 2], compoundFile.data[pos + 3])
                    pos += 4
                    idx++
                }
            }

            // read in MiniFAT
            var block = compoundFile.miniFatStart
            // chainSize is the next free slot in miniFat. It goes up by 128 for each sector in the
            // chain.
            var chainSize = 0
            compoundFile.miniFat = IntArray(0)
            // A start of -1 means no mini FAT: miniFat stays empty and only a warning is logged.
            if (block != -1) {
                // Caps how many sectors the chain may visit. A chain whose FAT links loop back on
                // themselves never reaches -2, so it ends up failing the check after the loop.
                val maxChain = min(compoundFile.fat.size, data.size / 512)
                var x = 0
                while (x <= maxChain) {
                    // -2 in the FAT marks the end of a chain.
                    if (block == -2) break
                    // A link past the FAT would index out of range on the next step, so it is
                    // reported as corruption.
                    if (block >= compoundFile.fat.size) throw OleException("The file format is corrupt")

                    // Grow the mini FAT by one sector
                    val mf = IntArray(compoundFile.miniFat.size + 128)
                    // The new array keeps the entries read so far and adds room for one more
                    // sector's 128 ints.
                    System.arraycopy(compoundFile.miniFat, 0, mf, 0, compoundFile.miniFat.size)
                    compoundFile.miniFat = mf
                    pos = sectorOffset(compoundFile.data, block)
                    for (j in 0 until 128) {
                        compoundFile.miniFat[chainSize] = IntegerHelper.getInt(compoundFile.data[pos], compoundFile.data[pos + 1], compoundFile.data[pos + 2], compoundFile.data[pos + 3])
                        pos += 4
                        chainSize++
                    }
                    // Follows the FAT link from the current sector to the next one in the chain.
                    block = compoundFile.fat[block]
                    x++
                }
                // The loop ran out of its allowed steps without seeing -2, so the chain is treated
                // as circular or too long.
                if (x > maxChain) {
                    throw OleException("The file format is corrupt")
                }
            } else {
                CompoundFile.LOG.warn("invalid small block depot number")
            }

            // Now read in the property sets
            compoundFile.dirBytes = compoundFile.readChain(compoundFile.dirStart)

            // Process this array of bytes into properties
            val pss = compoundFile.entries
            // entryCount is a byte offset into dirBytes. It advances by one 128-byte directory
            // entry per pass, and a trailing partial entry is ignored.
            var entryCount = 0
            while (entryCount + 128 <= compoundFile.dirBytes.size) {
                val pbuf = ByteArray(128)
                System.arraycopy(compoundFile.dirBytes, entryCount, pbuf, 0, 128)
                val ps = PropertyEntry()
                ps.raw = pbuf
                // The name length is a 2-byte field counting bytes of UTF-16 text including the
                // terminator. It is capped at 64 bytes, the size of the name area.
                var size = IntegerHelper.getInt(pbuf[64], pbuf[65])
                if (size > 64) {
                    OleConstants.LOG.warn("property set name exceeds max length - truncating")
                    size = 64
                }
                ps.type = pbuf[66]
                ps.startSector = IntegerHelper.getInt(pbuf[116], pbuf[117], pbuf[118], pbuf[119])
                ps.size = IntegerHelper.getInt(pbuf[120], pbuf[121], pbuf[122], pbuf[123])
                ps.prevSibling = IntegerHelper.getInt(pbuf[68], pbuf[69], pbuf[70], pbuf[71])
                ps.nextSibling = IntegerHelper.getInt(pbuf[72], pbuf[73], pbuf[74], pbuf[75])
                ps.child = IntegerHelper.getInt(pbuf[76], pbuf[77], pbuf[78], pbuf[79])

                // Get the name of this property set item
                val len = if (size > 2) (size - 1) / 2 else 0
                // Only the low byte of each UTF-16 unit is kept, taken from the even offsets. len
                // = (size - 1) / 2 drops the terminator: a 22-byte field gives 10 characters, and
                // a size of 2 or less gives an empty name.
                val buffer = StringBuffer("")
                for (i in 0 until len) buffer.append(ps.raw[i * 2].toChar())
                val name = buffer.toString()
                ps.name = name
                // An unnamed entry of type 5 gets the root name. Any other unnamed entry only
                // causes a warning if it has a non-zero size.
                if (name.isEmpty()) {
                    // type 5 marks the root storage
                    if (ps.type.toInt() == 5) {
                        ps.name = "Root Entry"
                        CompoundFile.LOG.warn("Property storage name for " + ps.type + " is empty - setting to Root Entry")
                    } else if (ps.size != 0) {
                        CompoundFile.LOG.warn("Property storage type " + ps.type + " is non-empty and has no associated name")
                    }
                }
                // Every entry is kept, named or not, in file order. Each entry named Root Entry
                // (case ignored) replaces the previous root, so the last such entry wins.
                pss.add(ps)
                // Set the root property
                if (ps.name.equals("Root Entry", ignoreCase = true)) compoundFile.root = ps
                entryCount += 128
            }
            // Without a named root, the first directory entry is used. An empty directory cannot
            // be recovered.
            if (compoundFile.root == null) {
                if (pss.isEmpty()) throw OleException("The file format is corrupt")
                compoundFile.root = pss[0] as PropertyEntry
            }

            // Read in the workbook stream
            try {
                // If findStream throws OleException for "workbook", "book" is tried next. A second
                // OleException is not caught and propagates to the caller.
                doc.stream = compoundFile.findStream("workbook")
            } catch (e: OleException) {
                doc.stream = compoundFile.findStream("book")
            }

            if (ws.verbose.not()) {
                compoundFile.entries.size
                OleConstants.RESERVED.size
            }

            // Requests a garbage collection after parsing, unless lowMemory is set in the
            // settings.
            if (!ws.lowMemory) System.gc()

            // Now read in the workbook contents
            val workbook = Workbook()
            // Every field is assigned inside apply before initialize() runs on the same object, so
            // initialize sees the document, settings and empty collections already in place.
            workbook.apply {
                this.document = doc
                this.sheets = ArrayList(10)
                this.pool = RecordPool(1)
                this.recordCache = RecordCache(pool)
                this.formats = ArrayList(10)
                this.fonts = ArrayList(10)
                this.names = HashMap()
                this.activeSheet = -1
                this.settings = ws
                this.extras = ArrayList(10)
            }.initialize()
            return workbook
        }

        /**
         * Sector n starts at (n + 1) * 512, because the first 512 bytes are the header: sector 0
         * is at 512 and sector 3 at 2048. A negative sector, or one whose full 512 bytes would not
         * fit in data, throws. The math is done in Long so a large sector number cannot wrap
         * around.
         */
        private fun sectorOffset(data: ByteArray, sector: Int): Int {
            val pos = (sector.toLong() + 1) * 512
            if (sector < 0 || pos + 512 > data.size) throw OleException("The file format is corrupt")
            return pos.toInt()
        }

        /**
         * Alternates characters from a and b, starting with a. a must be equal in length to b or
         * exactly one longer: "ace" and "bd" give "abcde". Any other length pair throws
         * IllegalArgumentException.
         */
        fun interleave(a: String, b: String): String {
            if (a.length - b.length in 0..1) {
                val result = StringBuilder(a.length + b.length)
                for (i in 0 until a.length) {
                    result.append(a[i])
                    if (b.length > i) {
                        result.append(b[i])
                    }
                }
                return result.toString()
            }
            throw IllegalArgumentException("Invalid input received")
        }

        /**
         * Each of these field writers does nothing for a null value, so no header is written for
         * that field. Otherwise it brackets the payload with writeHeaderStart and writeHeaderEnd
         * so the header's size slot ends up holding the payload length.
         */
        fun writeBundle(dest: Parcel, header: Int, value: Bundle?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeBundle(value)
            writeHeaderEnd(dest, start)
        }

        fun writeByteArray(dest: Parcel, header: Int, value: ByteArray?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeByteArray(value)
            writeHeaderEnd(dest, start)
        }

        fun writeBinder(dest: Parcel, header: Int, value: IBinder?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeStrongBinder(value)
            writeHeaderEnd(dest, start)
        }

        fun writeParcelable(dest: Parcel, header: Int, value: Parcelable?, parcelFlags: Int) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            value.writeToParcel(dest, parcelFlags)
            writeHeaderEnd(dest, start)
        }

        fun writeString(dest: Parcel, header: Int, value: String?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeString(value)
            writeHeaderEnd(dest, start)
        }

        fun writeStringArray(dest: Parcel, header: Int, value: Array<String>?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeStringArray(value)
            writeHeaderEnd(dest, start)
        }

        fun writeStringList(dest: Parcel, header: Int, value: MutableList<String>?) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            dest.writeStringList(value)
            writeHeaderEnd(dest, start)
        }

        /**
         * Writes the element count, then for each element either 0 (null) or a byte length
         * followed by the element's data. parcelFlags is passed to each element.
         */
        fun writeParcelableArray(dest: Parcel, header: Int, value: Array<Parcelable?>?, parcelFlags: Int) {
            if (value == null) return
            val start = writeHeaderStart(dest, header)
            val len = value.size
            dest.writeInt(len)
            for (i in 0 until len) {
                val parcelable = value[i]
                if (parcelable == null) {
                    dest.writeInt(0)
                } else {
                    // The 1 written here is a placeholder. Once the element is written, the code
                    // jumps back and overwrites it with the element's byte size. An element that
                    // writes 12 bytes leaves 12 in that slot, then writing resumes after the
                    // element.
                    val lenPos = dest.dataPosition()
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    parcelable.writeToParcel(dest, parcelFlags)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(lenPos)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
            }
            writeHeaderEnd(dest, start)
        }

        /**
         * Same layout as writeParcelableArray, but every element is written with flags 0.
         */
        fun writeParcelableList(dest: Parcel, headerValue: Int, value: List<Parcelable?>?) {
            if (value == null) return
            val start = writeHeaderStart(dest, headerValue)
            val len = value.size
            dest.writeInt(len)
            for (i in 0 until len) {
                val parcelable = value[i]
                if (parcelable == null) {
                    dest.writeInt(0)
                } else {
                    val lenPos = dest.dataPosition()
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    parcelable.writeToParcel(dest, 0)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(lenPos)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
            }
            writeHeaderEnd(dest, start)
        }

        /**
         * These getters return fixed constants: 2.0, 3, 100 and 60000 ms. Each one takes the
         * SharedUtils class monitor while reading its value.
         */
        val ratio: Double
            get() = synchronized(SharedUtils::class.java) { 2.0 }

        /**
         * Runs callable with disk reads and writes allowed on this thread's StrictMode policy,
         * built on top of the current policy. It returns the callable's result, or null if
         * anything is thrown. A callable that returns null cannot be told apart from a failure.
         */
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            try {
                val threadPolicy = StrictMode.getThreadPolicy()
                try {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                            .permitDiskWrites().build()
                    )
                    return callable.call()
                } finally {
                    // The original policy is put back whether the call returns or throws, so the
                    // relaxed policy never outlives this call.
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (e: Throwable) {
                // Any Throwable, including errors from the callable itself, is logged, passed to
                // xu.a(context).c with this method's tag, and swallowed.
                AdClientLogger.error("Unexpected exception.", e)
                xu.a(context).c("StrictModeUtil.runWithLaxStrictMode", e)
                return null
            }
        }

        /**
         * Puts value1 in the low 16 bits and value2 in the high 16 bits: (3, 4) gives 0x00040003.
         * value1 must fit in 16 bits, or its upper bits overlap value2.
         */
        fun writeCombinedInt(dest: Parcel, value1: Int, value2: Int) {
            dest.writeInt(value1 or (value2 shl 16))
        }

        /**
         * Writes the header with its upper 16 bits forced on (OR with -65536), then a zero size
         * placeholder. It returns the position just after that placeholder, which is where the
         * payload begins.
         */
        fun writeHeaderStart(dest: Parcel, header: Int): Int {
            dest.writeInt(header or -65536)
            dest.writeInt(0)
            return dest.dataPosition()
        }

        val schemaVersion: Long
            get() = synchronized(SharedUtils::class.java) { 3L }
        val maxSize: Long
            get() = synchronized(SharedUtils::class.java) { 100L }

        /**
         * value is the position returned by writeHeaderStart. The size slot sits 4 bytes before
         * it, so that slot is overwritten with the payload length, and the write position goes
         * back to the end of the payload.
         */
        fun writeHeaderEnd(dest: Parcel, value: Int) {
            val valueEnd = dest.dataPosition()
            dest.setDataPosition(value - 4)
            dest.writeInt(valueEnd - value)
            dest.setDataPosition(valueEnd)
        }

        fun getTimeoutMillis(): Long {
            return synchronized(SharedUtils::class.java) { 60000L }
        }

        /**
         * Wraps task in an AdLoadCallback and hands it to FutureAdapter.fromCallback. The result
         * is whatever Future that adapter builds.
         */
        fun toFuture(task: Task): Future {
            return FutureAdapter.fromCallback(AdLoadCallback(4, task))
        }

        /**
         * Stores each pair under its key, using the first matching type in the when. The order
         * matters because several types overlap: String matches CharSequence before Serializable,
         * Bundle matches before Parcelable, and arrays are dispatched before the Serializable
         * case.
         */
        fun toBundle(vararg list: Pair<String, Any?>): Bundle {
            val bundle = Bundle(list.size)
            for (entry in list) {
                val key = entry.first
                when (val value = entry.second) {
                    // A null value is stored as a null String, so the key is still present in the
                    // bundle.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is Array<*> -> {
                        // Uses the array's runtime element type, not its contents, so an empty
                        // String array still goes to putStringArray.
                        val componentType = value.javaClass.componentType
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable?>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String?>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence?>)
                        } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                            // Arrays of other Serializable elements, such as Array<Int>, are
                            // stored whole as one Serializable.
                            bundle.putSerializable(key, value as Serializable?)
                        } else {
                            throw IllegalArgumentException("Illegal value array type " + componentType.canonicalName + " for key \"" + key + "\"")
                        }
                    }
                    is Serializable -> {
                        // Reached only by values not matched above, for example a List
                        // implementation that is Serializable.
                        bundle.putSerializable(key, value)
                    }
                    is IBinder -> {
                        bundle.putBinder(key, value)
                    }
                    is Size -> {
                        bundle.putSize(key, value)
                    }
                    is SizeF -> {
                        bundle.putSizeF(key, value)
                    }
                    else -> {
                        throw IllegalArgumentException("Illegal value type " + value.javaClass.canonicalName + " for key \"" + key + "\"")
                    }
                }
            }
            return bundle
        }

        /**
         * Two node arrays count as the same shape when they have the same number of nodes and each
         * pair has the same type and parameter count. Parameter values are ignored, so "M0,0 L1,1"
         * and "M5,5 L2,2" match. A null on either side returns false.
         */
        fun areSameShape(nodesFrom: Array<PathNode>?, nodesTo: Array<PathNode>?): Boolean {
            if (nodesFrom == null || nodesTo == null) return false
            if (nodesFrom.size != nodesTo.size) return false
            for (i in nodesFrom.indices) {
                // Stops at the first mismatched pair.
                if (nodesFrom[i].type != nodesTo[i].type ||
                    nodesFrom[i].params.size != nodesTo[i].params.size) {
                    return false
                }
            }
            return true
        }

        /**
         * The range [startIndex, endIndex) must lie inside [0, rangeSize]. (-1, 2, 5) throws
         * IndexOutOfBoundsException, (3, 2, 5) throws IllegalArgumentException, and (0, 0, 0)
         * passes.
         */
        fun checkRangeBounds(startIndex: Int, endIndex: Int, rangeSize: Int) {
            if (startIndex < 0 || endIndex > rangeSize) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $startIndex, toIndex: $endIndex, size: $rangeSize"
                )
            }
            // Checked after the bounds test, so a range that is both reversed and out of bounds
            // reports the bounds problem.
            if (startIndex > endIndex) {
                throw IllegalArgumentException(
                    "fromIndex: $startIndex > toIndex: $endIndex"
                )
            }
        }

        /**
         * Returns PERMISSION_DENIED if the runtime permission fails, MODE_ALLOWED if the
         * permission has no app op, -2 if the app op is not allowed, and PERMISSION_GRANTED
         * otherwise. Both MODE_ALLOWED and PERMISSION_GRANTED are 0. A null permission throws at
         * the !! below.
         */
        fun checkAppOpPermission(ct: Context, permission: String?): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = ct.packageName
            // Checked against this process's own pid and uid.
            if (ct.checkPermission(permission!!, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            // Permissions with no matching app op stop here.
            val appOp = AppOpsManager.permissionToOp(permission)
            if (appOp == null) {
                // Permission is not an app op, so return success.
                return AppOpsManager.MODE_ALLOWED
            }
            // With no package name on the context, the first package registered for this uid is
            // used. With no packages at all, the result is denied.
            if (packageName == null) {
                val pkgs = ct.packageManager.getPackagesForUid(uid)
                if (pkgs == null || pkgs.size <= 0) {
                    return PackageManager.PERMISSION_DENIED
                }
                packageName = pkgs[0]
            }
            var mode: Int
            val myUid = Process.myUid()
            val myPkgName = ct.packageName
            // uid and myUid both come from Process.myUid(), so this branch is taken only when
            // packageName differs from ct.packageName. That happens when it was filled in from
            // getPackagesForUid above.
            if (myUid != uid || !Objects.equals(myPkgName, packageName)) {
                mode = ct.getSystemService(
                    AppOpsManager::class.java
                )!!.noteProxyOpNoThrow(appOp, packageName)
            } else {
                // On API 29 and later, the op is checked first for the Binder calling uid, then,
                // if allowed, for this uid with the context's opPackageName. Both checks must
                // allow it.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = ct.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    // A missing AppOpsManager counts as MODE_IGNORED, which leads to the -2
                    // result.
                    mode = appOpsManager?.checkOpNoThrow(appOp, callingUid, packageName)
                        ?: AppOpsManager.MODE_IGNORED
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        val resolvedPkgName = ct.opPackageName
                        mode = appOpsManager?.checkOpNoThrow(appOp, uid, resolvedPkgName)
                            ?: AppOpsManager.MODE_IGNORED
                    }
                } else {
                    mode = ct.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                        appOp,
                        packageName
                    )
                }
            }
            // Any mode other than MODE_ALLOWED, including ignored or errored, becomes -2.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                // denied by the app op
                return -2
            }
            return PackageManager.PERMISSION_GRANTED
        }

        /**
         * clamp(12, 0, 10) is 10 and clamp(-3, 0, 10) is 0. The code does not check that min <=
         * max: with min above max, values below min return min.
         */
        fun clamp(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Returns a new array of exactly newLength. It is cut short or padded with zeros: [1, 2,
         * 3] to 2 gives [1, 2], and to 5 gives [1, 2, 3, 0, 0]. A negative newLength throws
         * IllegalArgumentException.
         */
        fun copyFloats(original: FloatArray?, newLength: Int): FloatArray {
            require(newLength >= 0)
            // A null original throws NullPointerException here.
            val currentLength = original!!.size
            if (currentLength < 0) throw ArrayIndexOutOfBoundsException()
            val numElementsToCopy = min(newLength, currentLength)
            val result = FloatArray(newLength)
            System.arraycopy(original, 0, result, 0, numElementsToCopy)
            return result
        }

        /**
         * Parses the string format of a path into an array of [PathNode].
         */
        fun parsePathData(pathData: String): Array<PathNode> {
            // Each segment runs from one command letter up to the next. For "M1,2L3,4z": the first
            // pass takes "M1,2" (0 until 4), the second "L3,4" (4 until 8). The loop then ends
            // with start = 8, so the trailing "z" is added by the check after the loop.
            val list: ArrayList<PathNode> = ArrayList()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // nextStart begins at end, one past the current command letter, so that letter
                // never ends its own segment.
                end = nextStart(pathData, end)
                val s = pathData.substring(start, end).trim { it <= ' ' }
                if (s.isNotEmpty()) {
                    val `val` = getFloats(s)
                    list.add(PathNode(s[0], `val`))
                }
                start = end
                end++
            }
            // Catches a final one-character command the loop skipped, such as a closing z. An
            // empty string fails start < length and returns an empty array.
            if ((end - start) == 1 && start < pathData.length) {
                list += PathNode(pathData[start], floatArrayOf())
            }
            return list.toTypedArray()
        }

        /**
         * Returns the index of the next command letter at or after end, or s.length if there is
         * none.
         */
        private fun nextStart(s: String, end: Int): Int {
            var end = end
            var c: Char
            // The product test holds when c lies in 'A'..'Z' or 'a'..'z' inclusive. For 'C', (2) *
            // (-23) is negative, so it is a letter; for '5', both factors in each range test are
            // negative, so it is not.
            while (end < s.length) {
                c = s[end]
                // Note that 'e' or 'E' are not valid path commands, but could be
                // used for floating point numbers' scientific notation.
                // Therefore, when searching for next command, we should ignore 'e'
                // and 'E'.
                if ((((c.code - 'A'.code) * (c.code - 'Z'.code) <= 0
                            || (c.code - 'a'.code) * (c.code - 'z'.code) <= 0) && c != 'e' && c != 'E'
                            )
                ) {
                    return end
                }
                end++
            }
            return end
        }

        /**
         * Parse the floats in the string.
         * This is an optimized version of parseFloat(s.split(",|\\s"));
         */
        private fun getFloats(s: String): FloatArray {
            // Close-path commands carry no numbers.
            if (s[0] == 'z' || s[0] == 'Z') return floatArrayOf()
            try {
                // s.length is an upper bound on how many numbers fit, since each one takes at
                // least one character. copyFloats trims the array to count at the end.
                val results = FloatArray(s.length)
                var count = 0
                // Starts at 1 to skip the command letter.
                var startPosition = 1
                var endPosition: Int

                while (startPosition < s.length) {
                    // For "l-1.5.5", the first search from 1 stops at the second '.' (index 5),
                    // giving -1.5. The next starts at that '.', giving .5, so the result is [-1.5,
                    // 0.5].
                    endPosition = findNextPosition(s, startPosition)
                    if (startPosition < endPosition) {
                        results[count++] = s.substring(startPosition, endPosition).toFloat()
                    }
                    // A separating '-' or a second '.' already belongs to the next number
                    startPosition = if (endPosition < s.length && (s[endPosition] == '-' || s[endPosition] == '.')) {
                        endPosition
                    } else {
                        endPosition + 1
                    }
                }
                // A NumberFormatException is rethrown as a RuntimeException that keeps the
                // original exception as its cause.
                return copyFloats(results, count)
            } catch (e: NumberFormatException) {
                throw RuntimeException(CommonHelpers.concat("error in parsing \"", s, "\""), e)
            }
        }

        /**
         * Calculate the position of the next comma, space, negative sign or second decimal point
         */
        private fun findNextPosition(s: String, start: Int): Int {
            // Returns the end of the number that starts at start: the index of a space, comma,
            // separating '-', or second '.', or s.length.
            var currentIndex = start
            var c: Char
            // hasExponent stays true for exactly one character. isExponential carries it over, so
            // only a '-' right after 'e' or 'E' is part of the number, as in "1e-3".
            var hasExponent = false
            var hasDecimal = false
            var isExponential: Boolean
            while (currentIndex < s.length) {
                c = s[currentIndex]
                isExponential = hasExponent
                hasExponent = false
                when (c) {
                    ' ', ',' -> return currentIndex
                    '-' ->
                        // The negative sign following a 'e' or 'E' is not a separator.
                        if (currentIndex != start && !isExponential) {
                            // A '-' at start is the number's own sign. Anywhere else, except right
                            // after an exponent letter, it begins the next number.
                            return currentIndex
                        }
                    '.' ->
                        if (!hasDecimal) {
                            hasDecimal = true
                        } else {
                            // two decimal points mean the start of a new number
                            return currentIndex
                        }
                    'e', 'E' -> hasExponent = true
                }
                ++currentIndex
            }
            return currentIndex
        }

        /**
         * @param pathData The string representing a path, the same as "d" string in svg file.
         * @return the generated Path object.
         */
        fun createPath(pathData: String): Path {
            // Parse errors from getFloats are thrown by parsePathData before the try and are not
            // wrapped here. Only RuntimeExceptions from PathNode.toPath get the path string added
            // to the message.
            val path = Path()
            val nodes = parsePathData(pathData)
            try {
                PathNode.toPath(nodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return path
        }

        /**
         * Opens file for writing right away, then builds the builder's output storage, shared
         * string table and style chain. It then writes the fixed run of header packets through a
         * PacketWriter. The returned builder has open set to true.
         */
        fun createWorkbook(file: File, ws: WorkbookSettings): WorkbookBuilder {
            val outputStream: FileOutputStream = FileOutputStream(file)
            val wb = WorkbookBuilder().apply {
                // The outputStore label lets the MemoryStorage block below read OutputStore's
                // bufferSize and growthSize instead of its own fields.
                this.output = OutputStore().apply outputStore@{
                    this.stream = outputStream
                    this.settings = ws
                    if (ws.useTempFile) {
                        this.storage =
                            TempFileStorage().apply {
                                // If the temp file cannot be created, the output stream opened
                                // above is closed before the IOException propagates, so the target
                                // file is not left open.
                                this.file = try {
                                    File.createTempFile("jxl", ".tmp", ws.tempDir)
                                } catch (e: IOException) {
                                    outputStream.close()
                                    throw e
                                }
                                // The temp file is removed when the JVM exits. It is opened
                                // read-write for random access.
                                this.file.deleteOnExit()
                                this.raf = RandomAccessFile(this.file, "rw")
                            }
                    } else {
                        // Without a temp file, output is buffered in memory: 5 MiB to start,
                        // growing 1 MiB at a time.
                        this.bufferSize = 5 * 1024 * 1024
                        this.growthSize = 1024 * 1024
                        this.storage =
                            MemoryStorage().apply {
                                this.buffer = ByteArray(this@outputStore.bufferSize)
                                this.growth = this@outputStore.growthSize
                                this.offset = 0
                            }
                    }
                }
                this.sheets = ArrayList()
                this.symbols = SharedStrings().apply {
                    this.strings = HashMap(100)
                    this.stringList = ArrayList(100)
                    this.totalOccurrences = 0
                }
                this.cache = HashMap()
                this.open = true
                this.settings = ws
                ArrayList<Any>()
                val lazyHolder = LazyHolder()
                this.styleHolder = lazyHolder
                val lock = WorkbookBuilder.LOCK
                // These StyleDefaults and PacketRegistry.DEFAULT_CACHE objects are static and
                // shared by every builder. Resetting them while holding WorkbookBuilder.LOCK keeps
                // two builders from resetting them at the same time.
                synchronized(lock) {
                    StyleDefaults.ARIAL_10_PT.ready = false
                    StyleDefaults.HYPERLINK_FONT.ready = false
                    StyleDefaults.NORMAL_STYLE.reset()
                    StyleDefaults.HYPERLINK_STYLE.reset()
                    StyleDefaults.HIDDEN_STYLE.reset()
                    PacketRegistry.DEFAULT_CACHE.reset()
                }
                // The chain holds lazyHolder.arial10pt followed by three new ConfigurableStyle
                // instances, in that order.
                this.chain =
                    ProviderChain(1).apply {
                        this.add(lazyHolder.arial10pt)
                        this.add(ConfigurableStyle())
                        this.add(ConfigurableStyle())
                        this.add(ConfigurableStyle())
                    }
                // The packets are handed to write one at a time in the order shown: fifteen with
                // defaultFormat, then lazyHolder.normalStyle, then five with named formats.
                this.writer = PacketWriter(this.chain).apply {
                    try {
                        val defaultFormat = StyleConstants.DEFAULT
                        // The first packet is marked final with no extra flags. Packets 2 through
                        // 15 also get addFlags(62464).
                        val table1 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal() }
                        this.write(table1)
                        // Packets 2 to 6 take their first argument from recordPool.getRecord with
                        // 1, 1, 1, 2 and 3. Packets 7 to 15 use lazyHolder.arial10pt.
                        val table2 =
                            HeaderPacket(this.recordPool.getRecord(1), defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table2)
                        val table3 =
                            HeaderPacket(this.recordPool.getRecord(1), defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table3)
                        val table4 =
                            HeaderPacket(this.recordPool.getRecord(1), defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table4)
                        val table5 =
                            HeaderPacket(this.recordPool.getRecord(2), defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table5)
                        val table6 =
                            HeaderPacket(this.recordPool.getRecord(3), defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table6)
                        val table7 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table7)
                        val table8 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table8)
                        val table9 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table9)
                        val table10 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table10)
                        val table11 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table11)
                        val table12 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table12)
                        val table13 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table13)
                        val table14 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table14)
                        val table15 =
                            HeaderPacket(lazyHolder.arial10pt, defaultFormat)
                                .also { it.markFinal(); it.addFlags(62464) }
                        this.write(table15)
                        // The normal style is written between the two groups of packets.
                        this.write(lazyHolder.normalStyle)
                        // The last five packets each pair getRecord(1) with a different format and
                        // add flags 63488 instead of 62464.
                        val table16 =
                            HeaderPacket(this.recordPool.getRecord(1), StyleConstants.FORMAT7)
                                .also { it.markFinal(); it.addFlags(63488) }
                        this.write(table16)
                        val table17 =
                            HeaderPacket(this.recordPool.getRecord(1), StyleConstants.FORMAT5)
                                .also { it.markFinal(); it.addFlags(63488) }
                        this.write(table17)
                        val table18 =
                            HeaderPacket(this.recordPool.getRecord(1), StyleConstants.FORMAT8)
                                .also { it.markFinal(); it.addFlags(63488) }
                        this.write(table18)
                        val table19 =
                            HeaderPacket(this.recordPool.getRecord(1), StyleConstants.FORMAT6)
                                .also { it.markFinal(); it.addFlags(63488) }
                        this.write(table19)
                        val table20 =
                            HeaderPacket(this.recordPool.getRecord(1), StyleConstants.PERCENT_INTEGER)
                                .also { it.markFinal(); it.addFlags(63488) }
                        this.write(table20)
                    } catch (e: RecordException) {
                        // A RecordException from any write above stops the remaining writes and is
                        // handed to Assert.verify with its message.
                        Assert.verify(false, e.message)
                    }

                }
            }
            return wb
        }

        /**
         * Returns a new array whose elements are each built with the PathNode(PathNode)
         * constructor, so the new array shares no slots with source.
         */
        fun deepCopyPathNodes(source: Array<PathNode>): Array<PathNode> {
            return Array(source.size) { i -> PathNode(source[i]) }
        }

        fun getEmojiConsistencySet(): Set<*> {
            // android.text.EmojiConsistency is looked up by reflection, so a class or method that
            // does not exist on this device ends in the catch.
            try {
                val methodGetEmojiConsistencySet =
                    Class.forName("android.text.EmojiConsistency")
                        .getMethod("getEmojiConsistencySet")
                // A null result from the reflective call gives an empty set.
                val newSet = methodGetEmojiConsistencySet.invoke(null) ?: return emptySet<Any>()
                // Be a bit paranoid w/ the actual contents of the set:
                for (i in (newSet as Set<*>)) {
                    // If any element is not an IntArray, the whole set is dropped and an empty set
                    // is returned.
                    if (i !is IntArray) {
                        return emptySet<Any>()
                    }
                }
                return newSet
            } catch (ignored: Throwable) {
                // Any failure, whether lookup, invocation or cast, gives an empty set instead of
                // an exception.
                return emptySet<Any>()
            }
        }
    }

    /**
     * Both lifecycle callbacks from ListHost are left as no-ops.
     */
    override fun onStop() {
    }

    override fun onDetach() {
    }

    /**
     * Subclasses supply these members. Nothing in this class calls them.
     */
    abstract fun putNext(waiter: Waiter, newValue: Waiter)
    abstract fun isActive(): Boolean
    abstract fun casListeners(future: AbstractResolvableFuture, expect: Listener, update: Listener): Boolean
    abstract fun casValue(future: AbstractResolvableFuture, expect: Any?, update: Any?): Boolean
    abstract fun casWaiters(future: AbstractResolvableFuture, expect: Waiter, update: Waiter): Boolean
    abstract fun putThread(waiter: Waiter, thread: Thread)
    abstract fun getChildView(index: Int): View
}
