/*
 * Reads the IPv4 TCP table in /proc/net/tcp and parses every row. It takes the port of the first
 * row bound to the all-zero local address. It answers true when any row with a non-zero local
 * address uses that same port. Any read or parse failure gives false.
 */
package cn.dalvotor.commonsdk.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class TracerPidDetector
{
  /**
   * parse splits on runs of non-word characters. Row text begins with spaces, so parts[0] is
   * empty, parts[1] is the slot, parts[2] the hex local address and parts[3] the hex port. A row
   * with fewer than 15 parts throws, which the outer catch turns into false.
   */
  public static class TcpEntry
  {
    public int slot;
    public long localAddress;
    public int localPort;
    
    static TcpEntry parse(String[] parts)
    {
      return new TcpEntry(parts[1], parts[2], parts[3], parts[4], parts[5], parts[6], parts[7], parts[8], parts[9], parts[10], parts[11], parts[12], parts[13], parts[14]);
    }
    
    public TcpEntry(String _slot, String _localAddress, String _localPort, String ignore3, String ignore4, String ignore5, String ignore6, String ignore7, String ignore8, String ignore9, String ignore10, String ignore11, String ignore12, String ignore13)
    {
      this.slot = Integer.parseInt(_slot, 16);
      // Held as a long because eight hex digits can go past int range: "0100007F" parses to
      // 16777343.
      this.localAddress = Long.parseLong(_localAddress, 16);
      this.localPort = Integer.parseInt(_localPort, 16);
    }
  }
  
  private static String tracerPidKey = "TracerPid";
  
  // 检查是否有外部连接到本机监听在任意地址上的端口
  public static boolean isBeingDebugged()
    throws IOException
  {
    
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1000);
      // Skips the column header row.
      in.readLine();
      ArrayList<TcpEntry> localTcpEntries = new ArrayList();
      for (String line = in.readLine();; line = in.readLine())
      {
        if (line == null) {
          break;
        }
        TcpEntry te = TcpEntry.parse(line.split("\\W+"));
        localTcpEntries.add(te);
      }
      in.close();
      
      // Holds the port of the first all-zero-address row; -1 means no such row, since parsed ports
      // are never negative.
      int checkSlot = -1;
      Iterator localIterator = localTcpEntries.iterator();
      while (localIterator.hasNext())
      {
        TcpEntry entry = (TcpEntry)localIterator.next();
        if (entry.localAddress == 0L)
        {
          checkSlot = entry.localPort;
          break;
        }
      }
      boolean bool;
      if (checkSlot == -1)
      {
        bool = false;
      }
      else
      {
        bool = false;
        for (TcpEntry entry : localTcpEntries) {
          if ((entry.localAddress != 0L) && (entry.localPort == checkSlot)) {
            bool = true;
          }
        }
      }
      return bool;
    }
    catch (Exception ex)
    {
      // Parse errors end here and give false; an IOException from close in the finally block can
      // still reach the caller.
      ex.printStackTrace();
    }
    finally
    {
      if (in != null) {
        in.close();
      }
    }
    return false;
  }
}
