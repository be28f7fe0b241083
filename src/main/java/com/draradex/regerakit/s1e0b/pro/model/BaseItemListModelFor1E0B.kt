/*
 * Reads and writes device registers for one category, choosing the transport by the app's request
 * type. WIFI uses the AP command classes through CommandSender.sendAp, and any other type uses the
 * AT classes through CommandSender.sendBle. Reads go requestForData → requestAtRead/requestApRead
 * → applyReadResult, which splits the reply into one byte per register and stores it on the
 * category or its children. Writes go writeValue → buildAtSendCommands/buildApSendCommands → one
 * suspended send per command, in list order, with the outcome posted to the callback on the main
 * thread. Each send turns a CommandSender callback into a coroutine result through
 * suspendCoroutine and one of the four nested callback classes.
 */
package com.draradex.regerakit.s1e0b.pro.model

import com.draradex.regerakit.s1e0b.pro.model.command.ap.AP1E0BReplyCommand
import com.draradex.regerakit.s1e0b.pro.model.command.ap.AP1E0BSendCommand
import com.draradex.regerakit.s1e0b.pro.model.command.at.AT1E0BReplyCommand
import com.draradex.regerakit.s1e0b.pro.model.command.at.AT1E0BSendCommand
import com.draradex.regerakitpro.bean.AbsReplyCommand
import com.draradex.regerakitpro.constant.ByteOrderType
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.CategoryReadEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.manager.CommandSender
import com.draradex.regerakitpro.manager.CommandSender.CommandCallback
import com.draradex.regerakitpro.model.BaseItemListModel
import app.util7.AppLogger
import app.util7.HexConverter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor category is kept as a property, but the read and write methods shown work on the
 * category or item passed to them.
 */
class BaseItemListModelFor1E0B(val category: CategoryEntity) : BaseItemListModel() {
	/**
	 * Reverses byte order for multi-register L_H items: the value is padded for the address count,
	 * split into two-character bytes, and each byte is inserted at the front. With two addresses
	 * and a padded value of "1234", the pairs "12","34" return "3412". Single-address items and
	 * other byte orders return the value unchanged.
	 */
	private fun applyByteOrder(item: ItemEntity, value: String): String {
		val result = StringBuilder()
		if (item.currentAddressList.size > 1 && item.byteOrderType == ByteOrderType.L_H) {
			// 反序
			val pairs = HexConverter.splitByWidth(HexConverter.pad(value, true, item.currentAddressList.size), 2)
			for (pair in pairs) {
				result.insert(0, pair)
			}
		} else {
			// 正序
			result.append(value)
		}

		return result.toString()
	}

	/**
	 * Maps an item id to AP write commands. An id that is not a number parses as 0, and like any
	 * id outside 123..144 or a 125 value below FFH, it leaves the list empty so the default range
	 * write below is used.
	 */
	private fun buildApSendCommands(item: ItemEntity, writeValue: String): ArrayList<AP1E0BSendCommand> {
		val itemId = item.id
		val commands = ArrayList<AP1E0BSendCommand>()
		var itemIdInt = 0
		try {
			itemIdInt = itemId.toInt()
		} catch (e: Exception) {
		}
		when (itemIdInt) {
			123 -> {
				// 清零 04 块和 03 块的寄存器
				val data = StringBuilder()
				// 150 passes of "00" give 300 hex characters, one zero byte for each of the 150
				// registers 00H..95H.
				for (i in 0 until 300 / 2) {
					data.append("00")
				}
				val data1 = data.toString()
				commands.add(AP1E0BSendCommand(0, "04", "02", "00", "95", data1))

				val soc = StringBuilder()
				// 8 zero bytes cover the 8 registers 00H..07H.
				for (i in 0 until 16 / 2) {
					soc.append("00")
				}
				val soc1 = soc.toString()
				commands.add(AP1E0BSendCommand(1, "03", "02", "00", "07", soc1))
			}
			124 -> {
				// 清零 04 块的寄存器
				val data = StringBuilder()
				for (i in 0 until 300 / 2) {
					data.append("00")
				}
				val data1 = data.toString()
				commands.add(AP1E0BSendCommand(0, "04", "02", "00", "95", data1))
			}
			125 -> {
				// 值达到 FFH 时写入该值，并额外写入 41H 寄存器
				val value = HexConverter.hexToLong(writeValue, true, 2)
				// Below FFH nothing is added here, so the value falls through to the default
				// single range write below.
				if (value >= 0xFF) {
					val value2 = applyByteOrder(item, writeValue)
					commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, item.currentAddressList[0], item.currentAddressList[item.currentAddressList.size - 1], value2))
					commands.add(AP1E0BSendCommand(1, "01", "02", "41", "41", "AC"))
				}
			}
			126 -> {
				// 按设置值选择 01～09 寄存器的整组数据
				val value = HexConverter.hexToLong(writeValue, true, 2)

				// Only values 0 through 4 select a fixed nine-byte payload for registers 01H..09H,
				// and the leading byte of each payload equals the value.
				val data = if (value == 0L) {
					"006464646400000000"
				} else if (value == 1L) {
					"016464646464646464"
				} else if (value == 2L) {
					"026464646400000000"
				} else if (value == 3L) {
					"030000000064646464"
				} else if (value == 4L) {
					"046464646400000000"
				} else ""

				commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
			in 127..134 -> {
				// 首字节为 01，对应位置写入新值，其余寄存器保留当前值
				val address = itemIdInt - 125
				val data = StringBuilder()
				data.append("01")
				// Positions 2..9 plus the leading byte make nine bytes for 01H..09H; registers
				// with no cached value in allRegisterMap are sent as 00.
				for (i in 2..10 - 1) {
					if (i == address) {
						data.append(writeValue)
					} else {
						val key = HexConverter.toHex(i.toLong(), true, 1)
						var value = item.allRegisterMap[key]
						if (value == null) {
							value = "00"
						}
						data.append(value)
					}
				}

				val data1 = data.toString()
				commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data1))
			}
			in 135..142 -> {
				// 首字节为 02，对应位置写入新值，其余寄存器保留当前值
				val address = itemIdInt - 133
				val data = StringBuilder()
				data.append("02")
				for (i in 2..10 - 1) {
					if (i == address) {
						data.append(writeValue)
					} else {
						val key = HexConverter.toHex(i.toLong(), true, 1)
						var value = item.allRegisterMap[key]
						if (value == null) {
							value = "00"
						}
						data.append(value)
					}
				}

				val data1 = data.toString()
				commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data1))
			}
			143 -> {
				// 首字节为 03，后四个寄存器写入设置值
				val data = "0300000000$writeValue$writeValue$writeValue$writeValue"
				commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
			144 -> {
				// 首字节为 04，后四个寄存器写入设置值
				val data = "0464646464$writeValue$writeValue$writeValue$writeValue"
				commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
		}

		// Requires a non-empty currentAddressList, since its first and last entries bound the
		// write and indexing an empty list throws IndexOutOfBoundsException.
		if (commands.isEmpty()) {
			// 默认按地址范围写入
			val value = applyByteOrder(item, writeValue)
			commands.add(AP1E0BSendCommand(0, item.block, item.writeCode, item.currentAddressList[0], item.currentAddressList[item.currentAddressList.size - 1], value))
		}

		return commands
	}

	/**
	 * Uses the same id mapping as the AP builder, except that clearing block 04H is split into two
	 * writes.
	 */
	private fun buildAtSendCommands(item: ItemEntity, writeValue: String): ArrayList<AT1E0BSendCommand> {
		val itemId = item.id
		val commands = ArrayList<AT1E0BSendCommand>()
		var itemIdInt = 0
		try {
			itemIdInt = itemId.toInt()
		} catch (e: Exception) {
		}
		when (itemIdInt) {
			123 -> {
				// 分两段清零 04 块的寄存器，再清零 03 块的寄存器
				val data = StringBuilder()
				// 75 zero bytes match each half, because 00H..4AH and 4BH..95H are 75 registers
				// apiece; the same payload string is reused for both writes.
				for (i in 0 until 150 / 2) {
					data.append("00")
				}
				val data1 = data.toString()
				commands.add(AT1E0BSendCommand(0, "04", "02", "00", "4A", data1))
				commands.add(AT1E0BSendCommand(0, "04", "02", "4B", "95", data1))

				val soc = StringBuilder()
				for (i in 0 until 16 / 2) {
					soc.append("00")
				}
				val soc1 = soc.toString()
				commands.add(AT1E0BSendCommand(1, "03", "02", "00", "07", soc1))
			}
			124 -> {
				// 分两段清零 04 块的寄存器
				val data = StringBuilder()
				for (i in 0 until 150 / 2) {
					data.append("00")
				}
				val data1 = data.toString()
				commands.add(AT1E0BSendCommand(0, "04", "02", "00", "4A", data1))
				commands.add(AT1E0BSendCommand(0, "04", "02", "4B", "95", data1))
			}
			125 -> {
				// 值达到 FFH 时写入该值，并额外写入 41H 寄存器
				val value = HexConverter.hexToLong(writeValue, true, 2)
				if (value >= 0xFF) {
					val value2 = applyByteOrder(item, writeValue)
					commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, item.currentAddressList[0], item.currentAddressList[item.currentAddressList.size - 1], value2))
					commands.add(AT1E0BSendCommand(1, "01", "02", "41", "41", "AC"))
				}
			}
			126 -> {
				// 按设置值选择 01～09 寄存器的整组数据
				val value = HexConverter.hexToLong(writeValue, true, 2)

				val data = if (value == 0L) {
					"006464646400000000"
				} else if (value == 1L) {
					"016464646464646464"
				} else if (value == 2L) {
					"026464646400000000"
				} else if (value == 3L) {
					"030000000064646464"
				} else if (value == 4L) {
					"046464646400000000"
				} else ""

				commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
			in 127..134 -> {
				// 首字节为 01，对应位置写入新值，其余寄存器保留当前值
				val address = itemIdInt - 125
				val data = StringBuilder()
				data.append("01")
				for (i in 2..10 - 1) {
					if (i == address) {
						data.append(writeValue)
					} else {
						val key = HexConverter.toHex(i.toLong(), true, 1)
						var value = item.allRegisterMap[key]
						if (value == null) {
							value = "00"
						}
						data.append(value)
					}
				}
				val data1 = data.toString()
				commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data1))
			}
			in 135..142 -> {
				// 首字节为 02，对应位置写入新值，其余寄存器保留当前值
				val address = itemIdInt - 133
				val data = StringBuilder()
				data.append("02")
				for (i in 2..10 - 1) {
					if (i == address) {
						data.append(writeValue)
					} else {
						val key = HexConverter.toHex(i.toLong(), true, 1)
						var value = item.allRegisterMap[key]
						if (value == null) {
							value = "00"
						}
						data.append(value)
					}
				}
				val data1 = data.toString()
				commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data1))
			}
			143 -> {
				// 首字节为 03，后四个寄存器写入设置值
				val data = "0300000000$writeValue$writeValue$writeValue$writeValue"
				commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
			144 -> {
				// 首字节为 04，后四个寄存器写入设置值
				val data = "0464646464$writeValue$writeValue$writeValue$writeValue"
				commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, "01", "09", data))
			}
		}

		if (commands.isEmpty()) {
			// 默认按地址范围写入
			val value = applyByteOrder(item, writeValue)
			commands.add(AT1E0BSendCommand(0, item.block, item.writeCode, item.currentAddressList[0], item.currentAddressList[item.currentAddressList.size - 1], value))
		}

		return commands
	}

	/**
	 * Non-WIFI request types read over BLE with AT commands and WIFI reads over AP. A failed or
	 * missing reply passes null, which applyReadResult ignores.
	 */
	protected override suspend fun requestForData(category: CategoryEntity, read: CategoryReadEntity) {
		val data = if (AppSettings.instance.requestType != RequestType.WIFI) {
			val replyCommand = requestAtRead(read)
			replyCommand?.content
		} else {
			val replyCommand = requestApRead(read)
			replyCommand?.content
		}
		applyReadResult(category, read.readCode, read.startAddress, read.endAddress, data)
	}

	override fun applyReadResult(category: CategoryEntity, functionCode: String, startAddress: String, endAddress: String, readResult: String?) {
		// Accepts only a non-empty reply of even length, since each register takes two hex
		// characters.
		if (readResult != null && readResult.isNotEmpty() && readResult.length % 2 <= 0) {
			// 拆分为单个寄存器
			val arr = HexConverter.splitByWidth(readResult, 2)
			// 寄存器数量
			val start = HexConverter.hexToLong(startAddress, true, 1)
			val end = HexConverter.hexToLong(endAddress, true, 1)
			// The register count is inclusive: start 10H and end 13H give 4, so a reply such as
			// "0A0B0C0D" fills 10H..13H. Any other byte count is dropped without storing anything.
			val size = (end - start + 1).toInt()
			if (size == arr.size) {
				for (i in 0 until size) {
					// Keys are rebuilt from the start address plus the offset, so values are
					// stored under absolute register addresses.
					val key = HexConverter.toHex((i + start), false, 1)
					// When there are child categories, every child receives each register value;
					// otherwise the category itself does.
					if (category.childCategoryList.isNotEmpty()) {
						// 小类
						for (item in category.childCategoryList) {
							setRegisterValue(item, key, arr[i])
						}
					} else {
						// 大类
						setRegisterValue(category, key, arr[i])
					}
				}
			}
		}
	}

	override fun writeValue(item: ItemEntity, writeValue: String, callback: BaseItemListModel.WriteCallback) {
		// Runs the sends off the main thread. Each send suspends until its callback resumes, so
		// commands go out strictly one after another.
		CoroutineScope(Dispatchers.IO).launch {
			val address = if (AppSettings.instance.requestType != RequestType.WIFI) {
				// AT
				val commandList = buildAtSendCommands(item, writeValue)

				// 发送指令
				var lastCommand: AT1E0BSendCommand? = null
				var replyCommand: AT1E0BReplyCommand? = null
				// Every command is sent even if an earlier one fails. Only the last reply is kept,
				// so the outcome reflects the last command alone.
				commandList.forEach {
					lastCommand = it
					replyCommand = sendAtCommand(it)
				}
				// If the last command is flagged isForcedSuccess, the result is an empty non-null
				// string, which counts as success whatever the reply was.
				if (lastCommand?.isForcedSuccess == true) {
					""
				} else {
					replyCommand?.content
				}
			} else {
				// AP
				val commandList = buildApSendCommands(item, writeValue)

				// 发送指令
				var lastCommand: AP1E0BSendCommand? = null
				var replyCommand: AP1E0BReplyCommand? = null
				commandList.forEach {
					lastCommand = it
					replyCommand = sendApCommand(it)
				}
				if (lastCommand?.isForcedSuccess == true) {
					""
				} else {
					replyCommand?.content
				}
			}

			// A non-null result means success. A missing reply or a reply with null content
			// reports failure, and both callbacks run on the main thread.
			withContext(Dispatchers.Main) {
				if (address != null) {
					// 写入成功
					callback.onWriteSuccess2(item)
				} else {
					// 写入失败
					callback.onWriteFailed2(item)
				}
			}
		}
	}

	/**
	 * Suspends until AtWriteResultCallback resumes with the reply or null; if CommandSender never
	 * calls back, the caller stays suspended.
	 */
	private suspend fun sendAtCommand(sendCommand: AT1E0BSendCommand): AT1E0BReplyCommand? {
		return suspendCoroutine { continuation ->
			CommandSender.sendBle(sendCommand, AtWriteResultCallback(continuation))
		}
	}

	/**
	 * Builds a read command from the entry's block, read code and address range, sends it over
	 * BLE, and waits for AtReadResultCallback.
	 */
	private suspend fun requestAtRead(entity: CategoryReadEntity): AT1E0BReplyCommand? {
		return suspendCoroutine { continuation ->
			CommandSender.sendBle(AT1E0BSendCommand(0, entity.block, entity.readCode, entity.startAddress, entity.endAddress), AtReadResultCallback(continuation))
		}
	}

	/**
	 * AP counterpart of sendAtCommand, waiting on ApWriteResultCallback.
	 */
	private suspend fun sendApCommand(sendCommand: AP1E0BSendCommand): AP1E0BReplyCommand? {
		return suspendCoroutine { continuation ->
			CommandSender.sendAp(sendCommand, ApWriteResultCallback(continuation))
		}
	}

	/**
	 * AP counterpart of requestAtRead, sent through sendAp and resumed by ApReadResultCallback.
	 */
	private suspend fun requestApRead(entity: CategoryReadEntity): AP1E0BReplyCommand? {
		return suspendCoroutine { continuation ->
			CommandSender.sendAp(AP1E0BSendCommand(0, entity.block, entity.readCode, entity.startAddress, entity.endAddress), ApReadResultCallback(continuation))
		}
	}

	/**
	 * Resumes the waiting read with the reply on success and with null on either failure.
	 * onWriteSuccess does nothing because the read waits for the reply instead.
	 */
	class ApReadResultCallback(private val continuation: Continuation<AP1E0BReplyCommand?>) : CommandCallback<AP1E0BSendCommand, AP1E0BReplyCommand> {
		override fun onWriteSuccess(sendCommand: AP1E0BSendCommand) {
		}

		override fun onWriteFailed(sendCommand: AP1E0BSendCommand, errorCode: Int) {
			continuation.resume(null)
		}

		override fun onReplySuccess(replyCommand: AP1E0BReplyCommand) {
			continuation.resume(replyCommand)
		}

		override fun onReplyFailed(command: AP1E0BReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
			// A continuation can be resumed only once, and a second resume throws
			// IllegalStateException, which is logged here rather than propagated.
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}
	}

	/**
	 * Works like ApReadResultCallback for AT reads, with every resume wrapped against a repeated
	 * callback.
	 */
	class AtReadResultCallback(private val continuation: Continuation<AT1E0BReplyCommand?>) : CommandCallback<AT1E0BSendCommand, AT1E0BReplyCommand> {
		override fun onWriteSuccess(sendCommand: AT1E0BSendCommand) {
		}

		override fun onWriteFailed(sendCommand: AT1E0BSendCommand, errorCode: Int) {
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}

		override fun onReplySuccess(replyCommand: AT1E0BReplyCommand) {
			try {
				continuation.resume(replyCommand)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}

		override fun onReplyFailed(command: AT1E0BReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}
	}

	/**
	 * Hands an AT write result back to writeValue: the reply on success, or null if sending or the
	 * reply fails.
	 */
	class AtWriteResultCallback(private val continuation: Continuation<AT1E0BReplyCommand?>) : CommandCallback<AT1E0BSendCommand, AT1E0BReplyCommand> {
		override fun onWriteSuccess(sendCommand: AT1E0BSendCommand) {
		}

		override fun onWriteFailed(sendCommand: AT1E0BSendCommand, errorCode: Int) {
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}

		override fun onReplySuccess(replyCommand: AT1E0BReplyCommand) {
			try {
				continuation.resume(replyCommand)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}

		override fun onReplyFailed(command: AT1E0BReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}
	}

	/**
	 * AP counterpart of AtWriteResultCallback. It resumes writeValue's send with the reply or with
	 * null.
	 */
	class ApWriteResultCallback(private val continuation: Continuation<AP1E0BReplyCommand?>) : CommandCallback<AP1E0BSendCommand, AP1E0BReplyCommand> {
		override fun onWriteSuccess(sendCommand: AP1E0BSendCommand) {
		}

		override fun onWriteFailed(sendCommand: AP1E0BSendCommand, errorCode: Int) {
			continuation.resume(null)
		}

		override fun onReplySuccess(replyCommand: AP1E0BReplyCommand) {
			continuation.resume(replyCommand)
		}

		override fun onReplyFailed(command: AP1E0BReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
			try {
				continuation.resume(null)
			} catch (e: IllegalStateException) {
				AppLogger.error("Already resumed")
			}
		}
	}
}
