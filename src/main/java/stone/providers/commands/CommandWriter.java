/*
 * Sends a request to a device over a stream pair. The frame is SYN, the ASCII command, ETB and a
 * two-byte CRC, and the sender then waits for a single ACK byte. Each attempt writes the whole
 * frame and polls the input for one reply byte until the timeout. Any other byte, or none,
 * triggers a resend, up to three sends. Failures are caught and reported as false instead of
 * thrown.
 */
package stone.providers.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.Stone;

public class CommandWriter
{
  private static final String TAG = "CommandWriter";
  /**
   * ASCII control codes SYN (0x16), ETB (0x17) and ACK (0x06).
   */
  private static int SYN = 22;
  private static int ETB = 23;
  private static int ACK = 6;
  private static int SECOND = 1000;
  private int timeOut;
  InputStream inputStream;
  OutputStream outputStream;
  UserModel userModel;
  
  public CommandWriter(InputStream inputStream, OutputStream outputStream, Integer timeOut) {
    // Defaults to 30 seconds in milliseconds and is replaced when the caller passes a non-null
    // value.
    this.timeOut = (SECOND * 30);
    this.inputStream = inputStream;
    this.outputStream = outputStream;
    if (Stone.getPinpadListSize() > 0) {
      this.userModel = Stone.getUserModel(0);
    }
    if (timeOut != null) {
      this.timeOut = timeOut;
    }
  }
  
  public boolean writeRequest(CommandRequestAbstract request)
  {
    try
    {
      ByteArrayOutputStream frame = new ByteArrayOutputStream();
      
      
      frame.write(SYN);
      frame.write(request.getCommand().getBytes("ascii"));
      frame.write(ETB);
      
      appendCrc16(frame);
      // These command ids are logged through logvInternal, all others through logv.
      if ((request.commandId.equals("GCR")) || (request.commandId.equals("GOC")) || (request.commandId.equals("GPN")) || (request.commandId.equals("FNC")) || (request.commandId.equals("RMC"))) {
        LogUtils.logvInternal("COMMAND_REQUEST", frame.toString());
      } else {
        LogUtils.logv("COMMAND_REQUEST", frame.toString());
      }
      
      // After the third send without an ACK this throws, and the catch turns that into a false
      // return.
      int count = 0;
      for (;;)
      {
        this.outputStream.write(frame.toByteArray());
        int c = get(this.timeOut);
        if (c == ACK) {
          return true;
        }
        if (++count == 3) {
          throw new IOException("Communication error");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  void appendCrc16(ByteArrayOutputStream frame)
  {
    byte[] soFar = frame.toByteArray();
    // Starts at index 1, so SYN is left out while the command and ETB are covered. The high byte
    // is appended before the low byte.
    int crc = crc16(soFar, 1, soFar.length - 1);
    frame.write(crc >> 8 & 0xFF);
    frame.write(crc & 0xFF);
  }
  
  /**
   * Bitwise CRC-16 with polynomial 0x1021, a zero initial value and the most significant bit
   * first; the result is masked to 16 bits.
   */
  int crc16(byte[] buffer, int offset, int length)
  {
    int crc = 0;
    for (int i = 0; i < length; i++)
    {
      int word = buffer[(offset + i)] * 256;
      for (int k = 0; k < 8; k++)
      {
        if (((crc ^ word) & 0x8000) != 0) {
          crc = (crc << 1 ^ 0x1021);
        } else {
          crc <<= 1;
        }
        word <<= 1;
      }
    }
    return 0xFFFF & crc;
  }
  
  /**
   * Polls every 2 ms and returns -1 if no byte arrives before the deadline.
   */
  int get(int timeout)
    throws IOException
  {
    long deadline = System.currentTimeMillis() + timeout;
    while (System.currentTimeMillis() <= deadline)
    {
      if (this.inputStream.available() > 0) {
        return this.inputStream.read();
      }
      try
      {
        Thread.sleep(2L);
      }
      catch (InterruptedException e) {}
    }
    return -1;
  }
}
