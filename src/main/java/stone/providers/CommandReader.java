/*
 * Reads framed replies from a pinpad's input stream and turns each into a typed response object
 * chosen by its first three characters. A frame is skipped up to SYN, collected up to ETB, and
 * followed by two CRC bytes, high byte first. read checks the CRC, answers ACK on the output
 * stream, and hands the text to getResponse, which skips notification frames and dispatches the
 * rest. get polls the stream one byte at a time under a deadline, and read, readUntil and abort
 * all use it. The timeout for the SYN and ETB waits is held per instance and can be changed
 * between calls.
 */
package stone.providers;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import stone.providers.commands.CommandResponseAbstract;
import stone.providers.commands.clo.CloResponseCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.gin.GinResponseCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.commands.lfc.LfcResponseCommand;
import stone.providers.commands.lfe.LfeResponseCommand;
import stone.providers.commands.lfi.LfiResponseCommand;
import stone.providers.commands.lfr.LfrResponseCommand;
import stone.providers.commands.opn.OpnResponseCommand;
import stone.providers.commands.prt.PrtResponseCommand;
import stone.providers.commands.rmc.RmcResponseCommand;
import stone.providers.commands.tle.TleResponseCommand;
import stone.providers.commands.tli.TliResponseCommand;
import stone.providers.commands.tlr.TlrResponseCommand;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.Stone;

public class CommandReader {

	/* Caracteres de controle utilizados no protocolo de comunicacao */
	static final int EOT = 0x04;		/* Final de transmissao 		 */
	static final int ACK = 0x06;		/* Reconhecimento ou resposta OK */
	static final int SYN = 0x16;		/* Inicio de frame de dados		 */
	static final int CAN = 0x18;		/* Cancela operacao atual 		 */
	static final int ETB = 0x17;		/* Final de frame de dados 		 */
	/**
	 * Milliseconds in one second; also the wait for each CRC byte and for the EOT reply in abort.
	 */
	static int SECOND = 1000;

	Context context;
	InputStream inputStream;
    OutputStream outputStream;
	
	/**
	 * Wait in milliseconds that read applies to the SYN search and again to the ETB search, so one
	 * frame can take up to twice this long; it starts at 30 seconds.
	 */
	private int timeOut = SECOND * 30;
	private int defaulTimeOut = SECOND * 30;
	
	UserModel userModel;
	
	public  CommandReader(Context context, InputStream inputStream, OutputStream outputStream){
		this.context = context;
		this.inputStream = inputStream;
		this.outputStream = outputStream;

		// Left null when Stone holds no pinpad; otherwise takes the first user model.
		if(Stone.getPinpadListSize() > 0 )this.userModel = Stone.getUserModel(0);
	}

	/**
	 * Replaces the timeout used by later reads, not the stored default; returnToDefaultTimeOut
	 * puts back the 30 seconds.
	 */
	public void changeDefaultTimeOutReader(int newTimeOut){
		this.timeOut = newTimeOut;
	}

	public void returnToDefaultTimeOut(){
		this.timeOut = defaulTimeOut;
	}

	/**
	 * Frames whose ID is "NTM" are consumed and skipped. The first other frame is returned, or
	 * null when the read fails or its ID matches no case below.
	 */
	public CommandResponseAbstract getResponse() {
		CommandResponseAbstract toReturn = null;
		String response;

		// Set by the GCR, GOC, GPN, FNC and RMC cases so their raw text goes to
		// LogUtils.logvInternal instead of logv.
		boolean internal = false;

		// NTM frames are notifications; keep reading until a real response arrives
		while(true){
			response = read();
			// A failed read gives an empty string: no response.
			if (response.length() < 3) {
				return null;
			}
			// Only an exact uppercase NTM is skipped; a lowercase ntm falls through to the switch,
			// matches no case and yields null.
			String CMD_ID = response.substring(0, 3);

			if(!CMD_ID.equals("NTM")) {

				switch (CMD_ID.toUpperCase()) {

					case "OPN":
						toReturn = new OpnResponseCommand(response);
						break;

					case "DSP":
						toReturn = new DspResponseCommand(response);
						break;

					case "GIN":
						toReturn = new GinResponseCommand(response);
						break;

					case "GCR":
						toReturn = new GcrResponseCommand(response);
						internal = true;
						break;

					case "TLI":
						toReturn = new TliResponseCommand(response);
						break;

					case "TLE":
						toReturn = new TleResponseCommand(response);
						break;

					case "TLR":
						toReturn = new TlrResponseCommand(response);
						break;

					case "GDU":
						toReturn = new GduResponseCommand(response);
						break;

					case "GOC":
						toReturn = new GocResponseCommand(response);
						internal = true;
						break;

					case "GPN":
						toReturn = new GpnResponseCommand(response);
						internal = true;
						break;

					case "FNC":
						toReturn = new FncResponseCommand(response);
						internal = true;
						break;

					case "RMC":
						toReturn = new RmcResponseCommand(response);
						internal = true;
						break;

					case "CLO":
						toReturn = new CloResponseCommand(response);
						break;

					case "PRT":
						toReturn = new PrtResponseCommand(response);
						break;

					case "LFC":
						toReturn = new LfcResponseCommand(response);
						break;

					case "LFI":
						toReturn = new LfiResponseCommand(response);
						break;

					case "LFR":
						toReturn = new LfrResponseCommand(response);
						break;

					case "LFE":
						toReturn = new LfeResponseCommand(response);
						break;
				}

				// An unknown ID is still logged before null is returned.
				if(internal){
					LogUtils.logvInternal("COMMAND_RESPONSE", response);
				}else{
					LogUtils.logv("COMMAND_RESPONSE", response);
				}

				return toReturn;

			}
		}

	}
	
	/**
	 * Any timeout, short frame or CRC mismatch is caught here and yields an empty string, which
	 * getResponse reports as null, and no ACK is sent.
	 */
	private String read()  {
	      String message = new String();
		try {

			// Bytes before SYN are discarded, and SYN itself is not kept in the frame.
			if (!skipUntil(SYN, timeOut))  {
				throw new IOException("Timeout");
			}  

	        ByteArrayOutputStream frame = new ByteArrayOutputStream();
			// frame collects every byte after SYN including the closing ETB, so the CRC check
			// below covers the ETB too.
			if (!readUntil(ETB, timeOut, frame))  {      
				throw new IOException("Incomplete frame");
			}			
	     
			// The two CRC bytes follow ETB, high byte first, and each is waited for up to one
			// second.
			int b1 = get(SECOND);		
			if (b1 < 0)  {
				throw new IOException("Incomplete frame");
			}
	      	
			int b2 = get(SECOND);			
	      	if (b2 < 0)  {
	        	throw new IOException("Incomplete frame");
	      	}
			
	      	byte[] frameData = frame.toByteArray();
	      	// Example: data "OPN000" plus ETB arrives, then bytes 0x12 and 0x34; the check passes
	      	// only if crc16 over those seven bytes equals 0x1234.
	      	if (crc16(frameData, 0, frameData.length) != (b1 << 8) + b2)  {
				Log.e("CRC", "CRC check fail");
				throw new IOException("CRC check fail");
	      	}

	      	// ACK goes out only after the CRC matches; the text then drops the trailing ETB, so
	      	// "OPN000" plus ETB becomes "OPN000".
	      	put(ACK);
	      	message = new String(frameData, 0, frameData.length-1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return(message);
	} 

	boolean skipUntil(int terminator, int timeout)  throws IOException {
		return(readUntil(terminator, timeout, null));
	}			

	/**
	 * Reads until terminator is seen or the overall deadline passes; each get may itself wait the
	 * full timeout, so a silent stream ends after about one timeout. When seen is not null, every
	 * byte including the terminator is appended to it.
	 */
	boolean readUntil(int terminator, int timeout, ByteArrayOutputStream seen)  throws IOException {
		long deadline = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() <= deadline)  {  			
	      	int b = get(timeout);   	
	      	// get returns -1 when no byte arrived in time; the loop then checks the overall
	      	// deadline again.
	      	if (b < 0) continue;
	        if (seen != null) seen.write(b);
	        if (b == terminator) return(true);
	      }			
		return(false);
	} 

	void put(int b)  throws IOException {
		outputStream.write(b);
	} 
	
	/**
	 * CRC-16 with polynomial 0x1021, initial value 0 and no final XOR, taking each byte most
	 * significant bit first. crc is not masked inside the loop; bits above 15 never reach the bit
	 * 15 test, and the final mask keeps the low 16 bits.
	 */
	int crc16(byte[] buffer, int offset, int length)  {
	      final int poly = 0x1021;
	      int crc = 0;
	      for (int i = 0; i < length; i++)  {
	        int c = buffer[offset + i] << 8;
	        for (int j = 0; j < 8; j++, c <<= 1)  {
	          if (((crc ^ c) & 0x8000) != 0)  {
	            crc = (crc << 1) ^ poly;
	          } else  {
	            crc <<= 1;
	          }
	        }
	      } 
	      crc &= 0xffff;
	      return(crc);
	    } 

	/**
	 * Polls available() every millisecond until a byte is ready or timeout milliseconds pass, then
	 * returns the result of one read(), or -1 on timeout. An interrupted sleep is ignored and
	 * polling goes on.
	 */
	int get(int timeout)  throws IOException {
	      long deadline = System.currentTimeMillis() + timeout;
	      while (System.currentTimeMillis() <= deadline)  {
	        if (inputStream.available() <= 0)  {
	          try {
				  Thread.sleep(1);
				}  catch (InterruptedException ex)  {
	          }
	          continue;
	        }

	        int i = inputStream.read();      
	        return(i);
	      }
	      return(-1);
	}

	/**
	 * Sends CAN and expects EOT back within one second; any other byte, or none, throws
	 * IOException.
	 */
	public void abort()  throws IOException {
		put(CAN);
		if (get(SECOND) != EOT)  {
			throw new IOException("Invalid response for PP_Abort");
	      }
    }

}
