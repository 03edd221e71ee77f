package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw data for an RTPFB message used in TransportCC. This class provides access to the data in the TransportCC
 * message in a way that makes it easy to interpret.
 * 
 */
public class TransportCCControlFrame extends RtpControlFrame {
	/**
	 * Clamps a signed receive delta to the range allowed by a long packet received delta.
	 * 
	 * @param delta  Input receive delta, in units of 250 microseconds.
	 * @return Clamped receive delta, in units of 250 microseconds.
	 */
	private static int clampLargeOrNegativeDelta(int delta) {
		return MathAssistant.max(-32768, MathAssistant.min(32767, delta));
	}

	/**
	 * Clamps an unsigned receive delta to the range allowed by a short packet received delta.
	 * 
	 * @param delta  Input receive delta, in units of 250 microseconds.
	 * @return Clamped receive delta, in units of 250 microseconds.
	 */
	private static int clampSmallDelta(int delta) {
		return MathAssistant.max(0, MathAssistant.min(255, delta));
	}

	/**
	 * Gets the feedback message type number registered with the media control frame factory to decode incoming control
	 * frames back into TWCC control frames.
	 * 
	 * @return Feedback message type for TWCC.
	 */
	public static int getRegisteredFeedbackMessageType() {
		return 15;
	}

	/**
	 * Calculates the size for an output buffer for a TWCC control frame with a given set of packet status chunks.
	 * 
	 * @param packetStatusChunks  Packet status chunks to write to the control frame.
	 * @return Required size in bytes for the raw control frame buffer.
	 */
	private static int getRequiredBufferSize(TransportCCPacketStatusChunk[] packetStatusChunks) {
		int lengthBytes = MediaControlFrame.getFixedHeaderLength() + FeedbackControlFrame.getFixedPayloadHeaderLength() + 8 + (2 * ArrayExtensions.getLength(packetStatusChunks)); // 8 bytes for RTPFB payload.
		for (TransportCCPacketStatusChunk packetStatusChunk : packetStatusChunks) {
			if (packetStatusChunk.getType()) {
				// A - If a status vector chunk, add to length based on vector.
				TransportCCStatusVectorChunk statusVectorChunk = (TransportCCStatusVectorChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol[] symbols = statusVectorChunk.getSymbols();
				for (TransportCCPacketStatusSymbol symbol : symbols) {
					if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
						lengthBytes += 1;
					} else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
						lengthBytes += 2;
					}
				}
			} else {
				// B - Otherwise it is a run length chunk, so calculate the receive delta count from the run length and symbol types.
				TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol packetStatusSymbol = runLengthChunk.getSymbol();
				if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
					lengthBytes += runLengthChunk.getRunLength();
				} else if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
					lengthBytes += runLengthChunk.getRunLength() * 2;
				}
			}
		}

		return lengthBytes;
	}

	/**
	 * Converts a TWCC packet receive delta, in units of 250 microseconds, to milliseconds.
	 * 
	 * @param receiveDelta  TWCC packet receive delta.
	 * @return TWCC packet receive delta in milliseconds.
	 */
	public static double receiveDeltaInMillis(int receiveDelta) {
		return (receiveDelta * 250) / 1000.0;
	}

	/**
	 * Converts a TWCC packet receive delta, in units of 250 microseconds, to ticks.
	 * 
	 * @param receiveDelta  TWCC packet receive delta.
	 * @return TWCC packet receive delta in ticks.
	 */
	public static int receiveDeltaInTicks(int receiveDelta) {
		return receiveDelta * 250 * Constants.getTicksPerMicrosecond();
	}

	private int[] __receiveDeltas;
	private TransportCCPacketStatusChunk[] __packetStatusChunks;

	/**
	 * Sets a byte array as the raw data buffer of a new TWCC RTPFB packet.
	 * 
	 * @param buffer  Buffer containing the raw bytes of the new packet.
	 */
	public TransportCCControlFrame(DataBuffer buffer) {
		super(TransportCCControlFrame.getRegisteredFeedbackMessageType(), buffer);
	}

	/**
	 * Creates a TWCC RTPFB control frame from the given fields.
	 * 
	 * @param baseSequenceNumber  The base unwrapped sequence number of the packets being reported on in this message.
	 * Effectively the smallest sequence number among all the unwrapped sequence numbers described by the packet status
	 * chunks.
	 * @param packetCount  Number of packets described by the packet status chunks.
	 * @param referenceTime  Unwrapped referenced arrival time, in 64 millisecond increments.
	 * @param feedbackCount  Number of feedback messages received with the same reference time and base sequence number.
	 * @param packetStatusChunks  List of packet status chunks describing a sequential set of received and not received
	 * packets.
	 * @param receiveDeltas  List of packet receive deltas that expand on the information in the packet status chunks to
	 * list delta arrival times for the packets described by the packet status chunks.
	 */
	public TransportCCControlFrame(int baseSequenceNumber, int packetCount, int referenceTime, int feedbackCount, TransportCCPacketStatusChunk[] packetStatusChunks, int[] receiveDeltas) {
		this(DataBuffer.allocate(TransportCCControlFrame.getRequiredBufferSize(packetStatusChunks)));
		final int feedbackControlInformationOffset = super.getFeedbackControlInformationOffset();
		super.getDataBuffer().write16(baseSequenceNumber, feedbackControlInformationOffset); // Write BASE SEQUENCE NUMBER.
		super.getDataBuffer().write16(packetCount, feedbackControlInformationOffset + 2); // Write PACKET COUNT.
		super.getDataBuffer().write24(referenceTime, feedbackControlInformationOffset + 4); // Write REFERENCE TIME.
		super.getDataBuffer().write8(feedbackCount, feedbackControlInformationOffset + 7); // Write FEEDBACK COUNT.

		int currentPacketIndexForReceiveDeltas = 0; // Track packet index for where to read the next receive deltas.
		int offset = feedbackControlInformationOffset + 8; // Track offset for when writing elements across packet status chunks. Start at beginning of first packet status chunk.
		for (TransportCCPacketStatusChunk packetStatusChunk : packetStatusChunks) {
			// Write next packet status chunk.
			super.getDataBuffer().write(packetStatusChunk.getDataBuffer(), offset);
			offset += 2;
		}
		for (TransportCCPacketStatusChunk packetStatusChunk : packetStatusChunks) {
			if (packetStatusChunk.getType()) {
				// A - If a status vector chunk, write out the receive deltas based on vector.
				TransportCCStatusVectorChunk statusVectorChunk = (TransportCCStatusVectorChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol[] symbols = statusVectorChunk.getSymbols();
				for (int receiveDeltaIndex = 0; receiveDeltaIndex < ArrayExtensions.getLength(symbols); receiveDeltaIndex++) {
					TransportCCPacketStatusSymbol symbol = symbols[receiveDeltaIndex];
					if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
						super.getDataBuffer().write8(TransportCCControlFrame.clampSmallDelta(receiveDeltas[currentPacketIndexForReceiveDeltas++]), offset); // Write RECEIVE DELTA. Increment index.
						offset += 1;
					} else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
						super.getDataBuffer().write16Signed(TransportCCControlFrame.clampLargeOrNegativeDelta(receiveDeltas[currentPacketIndexForReceiveDeltas++]), offset); // Write RECEIVE DELTA. Increment index.
						offset += 2;
					}
				}
			} else {
				// B - Otherwise it is a run length chunk, so write the receive deltas based on the run length and symbol types.
				TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol packetStatusSymbol = runLengthChunk.getSymbol();
				if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
					for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
						super.getDataBuffer().write8(TransportCCControlFrame.clampSmallDelta(receiveDeltas[currentPacketIndexForReceiveDeltas++]), offset); // Write RECEIVE DELTA. Increment index.
						offset += 1;
					}
				} else if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
					for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
						super.getDataBuffer().write16Signed(TransportCCControlFrame.clampLargeOrNegativeDelta(receiveDeltas[currentPacketIndexForReceiveDeltas++]), offset); // Write RECEIVE DELTA. Increment index.
						offset += 2;
					}
				}
			}
		}
	}

	/**
	 * Sets the base unwrapped sequence number of the packets being reported on in this message.
	 * 
	 * This method sets the data buffer to the base sequence number value.
	 * 
	 * @param value  Value to set as the base sequence number of the packets being reported on in this message.
	 */
	private void setBaseSequenceNumber(int value) {
		super.getDataBuffer().write16(value, super.getFeedbackControlInformationOffset());
	}

	/**
	 * Sets the number of feedback messages received with the same reference time and base sequence number.
	 * 
	 * This method sets the data buffer to the feedback count value.
	 * 
	 * @param value  Value to set as the number of feedback messages received with the same reference time and base
	 * sequence number.
	 */
	private void setFeedbackPacketCount(int value) {
		super.getDataBuffer().write8(value, super.getFeedbackControlInformationOffset() + 7);
	}

	/**
	 * Sets the number of packets described by the packet status chunks.
	 * 
	 * This method sets the data buffer to the packet count value.
	 * 
	 * @param value  Value to set as the number of packets described by the packet status chunks.
	 */
	private void setPacketStatusCount(int value) {
		super.getDataBuffer().write16(value, super.getFeedbackControlInformationOffset() + 2);
	}

	/**
	 * Sets the unwrapped referenced arrival time, in 64 millisecond increments.
	 * 
	 * This method sets the data buffer to the reference time value.
	 * 
	 * @param value  Value to set as the unwrapped referenced arrival time, in 64 millisecond increments.
	 */
	private void setReferenceTime(int value) {
		super.getDataBuffer().write24(value, super.getFeedbackControlInformationOffset() + 4);
	}

	/**
	 * Gets the base unwrapped sequence number of the packets being reported on in this message.
	 * 
	 * This method reads it directly from the data buffer.
	 * 
	 * @return Base unwrapped sequence number of the packets being reported on in this message. Effectively the smallest
	 * sequence number among all the unwrapped sequence numbers described by the packet status chunks.
	 */
	public int getBaseSequenceNumber() {
		return super.getDataBuffer().read16(super.getFeedbackControlInformationOffset());
	}

	/**
	 * Gets the number of feedback messages received with the same reference time and base sequence number.
	 * 
	 * This method reads it directly from the data buffer.
	 * 
	 * @return Number of feedback messages received with the same reference time and base sequence number.
	 */
	public int getFeedbackPacketCount() {
		return super.getDataBuffer().read8(super.getFeedbackControlInformationOffset() + 7);
	}

	/**
	 * Gets the packet status chunks of packets included in this message, encoding statuses of packets received and not
	 * received.
	 * 
	 * This method decodes the data buffer into a set of packet status chunks.
	 * 
	 * @return Array of packet status chunks of packets included in this message, encoding statuses of packets received
	 * and not received.
	 */
	public TransportCCPacketStatusChunk[] getPacketStatusChunks() {
		if (__packetStatusChunks == null) {
			int unreadPacketStatusCount = this.getPacketStatusCount(); // Number of packets not yet described by parsed chunks.

			// Note that it is not guaranteed to have the same number of chunks as packets as some chunks will encode multiple packets (run-length chunk or a status vector chunk).
			int chunkOffset = super.getFeedbackControlInformationOffset() + 8; // Chunks start after the 8 bytes of RTPFB payload.
			List<TransportCCPacketStatusChunk> result = new ArrayList<TransportCCPacketStatusChunk>();
			while (unreadPacketStatusCount > 0) {
				boolean type = super.getDataBuffer().read1(chunkOffset, 0);
				if (Global.equals(type, TransportCCStatusVectorChunk.getRegisteredType())) {
					// Status Vector Chunk.
					TransportCCStatusVectorChunk statusVectorChunk = new TransportCCStatusVectorChunk(super.getDataBuffer().subset(chunkOffset, 2));
					chunkOffset += 2; // Move index of registered data buffer past the parsed status vector chunk.
					unreadPacketStatusCount -= statusVectorChunk.getSymbolCount();
					result.add(statusVectorChunk);
				} else if (Global.equals(type, TransportCCRunLengthChunk.getRegisteredType())) {
					// Run Length Chunk.
					TransportCCRunLengthChunk runLengthChunk = new TransportCCRunLengthChunk(super.getDataBuffer().subset(chunkOffset, 2));
					chunkOffset += 2; // Move index of registered data buffer past the parsed run length chunk.
					unreadPacketStatusCount -= runLengthChunk.getRunLength();
					result.add(runLengthChunk);
				}
			}
			__packetStatusChunks = result.toArray(new TransportCCPacketStatusChunk[0]);
		}
		return __packetStatusChunks;
	}

	/**
	 * Gets the number of packets described by the packet status chunks.
	 * 
	 * This method reads it directly from the data buffer.
	 * 
	 * @return Number of packets described by the packet status chunks.
	 */
	public int getPacketStatusCount() {
		return super.getDataBuffer().read16(super.getFeedbackControlInformationOffset() + 2);
	}

	/**
	 * Gets receive deltas of packets included in this message, in 0.25 ms increments.
	 * 
	 * This method decodes the data buffer into a set of receive deltas.
	 * 
	 * @return Array of receive deltas of packets included in this message, in 0.25 ms increments.
	 */
	public int[] getReceiveDeltas() {
		if (__receiveDeltas == null) {
			TransportCCPacketStatusChunk[] packetStatusChunks = this.getPacketStatusChunks();
			int currentPacketIndexForReceiveDeltas = super.getFeedbackControlInformationOffset() + 8 + (2 * ArrayExtensions.getLength(packetStatusChunks)); // Receive deltas start after the packet status chunks.

			List<Integer> result = new ArrayList<Integer>();
			for (TransportCCPacketStatusChunk packetStatusChunk : packetStatusChunks) {
				if (packetStatusChunk.getType()) {
					// A - If a status vector chunk, parse out the receive deltas based on vector.
					TransportCCStatusVectorChunk statusVectorChunk = (TransportCCStatusVectorChunk)packetStatusChunk;
					TransportCCPacketStatusSymbol[] symbols = statusVectorChunk.getSymbols();
					for (int receiveDeltaIndex = 0; receiveDeltaIndex < ArrayExtensions.getLength(symbols); receiveDeltaIndex++) {
						TransportCCPacketStatusSymbol symbol = symbols[receiveDeltaIndex];
						if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
							result.add(super.getDataBuffer().read8(currentPacketIndexForReceiveDeltas++));
						} else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
							result.add(super.getDataBuffer().read16Signed(currentPacketIndexForReceiveDeltas));
							currentPacketIndexForReceiveDeltas += 2;
						}
					}
				} else {
					// B - Otherwise it is a run length chunk, so parse out the receive deltas based on the run length and symbol types.
					TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)packetStatusChunk;
					TransportCCPacketStatusSymbol packetStatusSymbol = runLengthChunk.getSymbol();
					if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
						for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
							result.add(super.getDataBuffer().read8(currentPacketIndexForReceiveDeltas++));
						}
					} else if (packetStatusSymbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
						for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
							result.add(super.getDataBuffer().read16Signed(currentPacketIndexForReceiveDeltas));
							currentPacketIndexForReceiveDeltas += 2;
						}
					}
				}
			}

			__receiveDeltas = Utility.toIntArray(result);
		}
		return __receiveDeltas;
	}

	/**
	 * Gets receive deltas of packets included in this message, in 1 millisecond increments.
	 * 
	 * @return Array of receive deltas of packets included in this message, in 1 millisecond increments.
	 */
	public double[] getReceiveDeltasInMillis() {
		int[] receiveDeltas = this.getReceiveDeltas();
		double[] millis = new double[ArrayExtensions.getLength(receiveDeltas)];
		for (int i = 0; i < ArrayExtensions.getLength(millis); i++) {
			millis[i] = TransportCCControlFrame.receiveDeltaInMillis(receiveDeltas[i]);
		}
		return millis;
	}

	/**
	 * Gets receive deltas of packets included in this message, in ticks.
	 * 
	 * @return Array of receive deltas of packets included in this message, in ticks.
	 */
	public int[] getReceiveDeltasInTicks() {
		int[] receiveDeltas = this.getReceiveDeltas();
		int[] ticks = new int[ArrayExtensions.getLength(receiveDeltas)];
		for (int i = 0; i < ArrayExtensions.getLength(ticks); i++) {
			ticks[i] = TransportCCControlFrame.receiveDeltaInTicks(receiveDeltas[i]);
		}
		return ticks;
	}

	/**
	 * Gets the unwrapped referenced arrival time of this control frame, in 64 millisecond increments.
	 * 
	 * This method reads it directly from the data buffer.
	 * 
	 * @return Unwrapped referenced arrival time of this control frame, in 64 millisecond increments.
	 */
	public int getReferenceTime() {
		return super.getDataBuffer().read24(super.getFeedbackControlInformationOffset() + 4);
	}

	/**
	 * Gets the unwrapped referenced arrival time of this control frame, in milliseconds.
	 * 
	 * This method calculates the value from the reference time field of this control frame.
	 * 
	 * @return Unwrapped referenced arrival time of this control frame, in milliseconds.
	 */
	public int getReferenceTimeInMillis() {
		return this.getReferenceTime() * 64;
	}

	/**
	 * Gets the unwrapped referenced arrival time of this control frame, in ticks.
	 * 
	 * This method calculates the value from the reference time field of this control frame.
	 * 
	 * @return Unwrapped referenced arrival time of this control frame, in ticks.
	 */
	public long getReferenceTimeInTicks() {
		return (long)this.getReferenceTimeInMillis() * Constants.getTicksPerMillisecond();
	}

	/**
	 * Get a string representation of this TWCC control frame. Useful for debugging.
	 * 
	 * @return String representation of this TWCC control frame.
	 */
	@Override
	public String toString() {
		String result = StringExtensions.empty;

		int packetStatusCount = this.getPacketStatusCount();
		int[] receiveDeltas = this.getReceiveDeltasInTicks();
		TransportCCPacketStatusChunk[] packetStatusChunks = this.getPacketStatusChunks();

		int baseSequenceNumber = this.getBaseSequenceNumber();
		long absArrivalTime = (long)this.getReferenceTime() * 64 * Constants.getTicksPerMillisecond();

		int currentChunkIndex = 0;
		int currentPacketIndex = 0;
		int currentPacketSequenceNumber = baseSequenceNumber;

		// Loop thru writing out packet-level info.
		while (packetStatusCount > 0) {
			// Get next chunk.
			TransportCCPacketStatusChunk packetStatusChunk = packetStatusChunks[currentChunkIndex++];

			String receivedFormat = StringDecoder.decode(1186);
			String notReceivedFormat = StringDecoder.decode(1187);
			String separator = StringDecoder.decode(1188);

			if (packetStatusChunk.getType()) {
				// A - Status vector chunk, so extract out to get packet details.
				TransportCCStatusVectorChunk statusVectorChunk = (TransportCCStatusVectorChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol[] symbols = statusVectorChunk.getSymbols();
				int onBoardPacketCount = MathAssistant.min(packetStatusCount, ArrayExtensions.getLength(symbols));

				for (int i = 0; i < onBoardPacketCount; i++) {
					if (Global.equals(symbols[i], TransportCCPacketStatusSymbol.PacketNotReceived)) {
						// I - Packet was not received.
						if (StringExtensions.getLength(result) > 0) {
							result = StringExtensions.concat(result, separator);
						}
						result = StringExtensions.concat(result, StringExtensions.format(notReceivedFormat, IntegerExtensions.toString(currentPacketSequenceNumber)));

						currentPacketSequenceNumber++;
					} else {
						// II - Packet was received.
						absArrivalTime = absArrivalTime + receiveDeltas[currentPacketIndex++];

						if (StringExtensions.getLength(result) > 0) {
							result = StringExtensions.concat(result, separator);
						}
						result = StringExtensions.concat(result, StringExtensions.format(receivedFormat, IntegerExtensions.toString(currentPacketSequenceNumber), Long.toString(absArrivalTime)));

						currentPacketSequenceNumber++;
					}
				}

				packetStatusCount -= onBoardPacketCount;
			} else {
				// B - Run length chunk, so extract out to get packet details.
				TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)packetStatusChunk;
				TransportCCPacketStatusSymbol symbol = runLengthChunk.getSymbol();
				int onBoardPacketCount = runLengthChunk.getRunLength();

				if (Global.equals(symbol, TransportCCPacketStatusSymbol.PacketNotReceived)) {
					// I - Packets were not received.
					for (int i = 0; i < onBoardPacketCount; i++) {
						if (StringExtensions.getLength(result) > 0) {
							result = StringExtensions.concat(result, separator);
						}
						result = StringExtensions.concat(result, StringExtensions.format(notReceivedFormat, IntegerExtensions.toString(currentPacketSequenceNumber)));

						currentPacketSequenceNumber++;
					}
				} else {
					// II - Packets were received.
					for (int i = 0; i < onBoardPacketCount; i++) {
						absArrivalTime = absArrivalTime + receiveDeltas[currentPacketIndex++];

						if (StringExtensions.getLength(result) > 0) {
							result = StringExtensions.concat(result, separator);
						}
						result = StringExtensions.concat(result, StringExtensions.format(receivedFormat, IntegerExtensions.toString(currentPacketSequenceNumber), Long.toString(absArrivalTime)));

						currentPacketSequenceNumber++;
					}
				}

				packetStatusCount -= onBoardPacketCount;
			}
		}

		return result;
	}
}
