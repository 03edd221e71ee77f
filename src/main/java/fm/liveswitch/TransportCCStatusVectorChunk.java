/*
 * Reads and writes a status vector chunk held in a DataBuffer. A flag at position 1 picks the
 * symbol size. The 14 positions from 2 onward hold either fourteen 1-bit or seven 2-bit packet
 * status symbols. One constructor wraps an existing buffer, and the other builds the chunk from a
 * symbol array whose length must match the chosen size. getSymbols and setSymbols read the stored
 * flag to pick the matching fixed-count loop.
 */
package fm.liveswitch;

import strings.StringDecoder;

public class TransportCCStatusVectorChunk extends TransportCCPacketStatusChunk {
	public TransportCCStatusVectorChunk(DataBuffer dataBuffer) {
		super(getRegisteredType(), dataBuffer);
	}

	public TransportCCStatusVectorChunk(boolean symbolSize, TransportCCPacketStatusSymbol[] symbols) {
		super(getRegisteredType());
		// The size flag must be written before setSymbols, because setSymbols reads it back from
		// the buffer to choose between the 2-bit and 1-bit layouts.
		setSymbolSize(symbolSize);
		if (symbolSize) {
			// True means 2-bit symbols, so exactly 7 fill the 14 positions. False needs exactly 14
			// one-bit symbols. Any other length throws.
			if (ArrayExtensions.getLength(symbols) != 7) {
				throw new RuntimeException(new Exception(StringExtensions.format(StringDecoder.decode(27562), IntegerExtensions.toString(ArrayExtensions.getLength(symbols)))));
			}
		}
		else {
			if (ArrayExtensions.getLength(symbols) != 14) {
				throw new RuntimeException(new Exception(StringExtensions.format(StringDecoder.decode(27563), IntegerExtensions.toString(ArrayExtensions.getLength(symbols)))));
			}
		}
		setSymbols(symbols);
	}

	private TransportCCPacketStatusSymbol[] get14Symbols() {
		TransportCCPacketStatusSymbol[] symbols = new TransportCCPacketStatusSymbol[14];
		for (int i = 0, i2 = 0; i < 14; i++, i2++) {
			symbols[i] = TransportCCUtility.deserialize1BitStatusSymbol(super.getDataBuffer().read1(0, 2 + i2));
		}
		return symbols;
	}

	private TransportCCPacketStatusSymbol[] get7Symbols() {
		TransportCCPacketStatusSymbol[] symbols = new TransportCCPacketStatusSymbol[7];
		for (int i = 0, i2 = 0; i < 7; i++) {
			// Adding 2 to i2 and then subtracting 2 gives offsets 2, 4, ..., 14 for i = 0..6, so
			// each 2-bit symbol starts two positions after the previous one.
			symbols[i] = TransportCCUtility.deserialize2BitStatusSymbol(super.getDataBuffer().read2(0, 2 + (i2 += 2) - 2));
		}
		return symbols;
	}

	public static boolean getRegisteredType() {
		return true;
	}

	private void set14Symbols(TransportCCPacketStatusSymbol[] symbols) {
		for (int i = 0, i2 = 0; i < 14; i++, i2++) {
			// Missing entries are written as false, so a shorter array leaves the trailing
			// positions cleared.
			boolean symbolValue = (i < ArrayExtensions.getLength(symbols) ? TransportCCUtility.serialize1BitStatusSymbol(symbols[i]) : false);
			super.getDataBuffer().write1(symbolValue, 0, 2 + i2);
		}
	}

	private void set7Symbols(TransportCCPacketStatusSymbol[] symbols) {
		for (int i = 0, i2 = 0; i < 7; i++) {
			int symbolValue = (i < ArrayExtensions.getLength(symbols) ? TransportCCUtility.serialize2BitStatusSymbol(symbols[i]) : 0);
			super.getDataBuffer().write2(symbolValue, 0, 2 + (i2 += 2) - 2);
		}
	}

	private void setSymbolList(int symbolList) {
		// Covers the same 14 positions the symbols occupy, written as one raw integer.
		super.getDataBuffer().write14(symbolList, 0, 2);
	}

	private void setSymbolSize(boolean symbolSize) {
		super.getDataBuffer().write1(symbolSize, 0, 1);
	}

	private void setSymbols(TransportCCPacketStatusSymbol[] symbols) {
		if (getSymbolSize()) {
			set7Symbols(symbols);
		}
		else {
			set14Symbols(symbols);
		}
	}

	public int getSymbolCount() {
		// The count follows the stored flag: 7 when true, 14 when false.
		return getSymbolSize() ? 7 : 14;
	}

	public int getSymbolList() {
		return super.getDataBuffer().read14(0, 2);
	}

	public boolean getSymbolSize() {
		return super.getDataBuffer().read1(0, 1);
	}

	public TransportCCPacketStatusSymbol[] getSymbols() {
		return getSymbolSize() ? get7Symbols() : get14Symbols();
	}
}
