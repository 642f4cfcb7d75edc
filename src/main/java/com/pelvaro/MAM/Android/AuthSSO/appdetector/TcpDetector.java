/*
 * Scans a /proc/net/tcp-style table for the row whose local and remote ports equal those last
 * given to setPorts, and hands that row's UID to an AllowedAppFilter. detect returns the filter's
 * 1 or 0 for the first matching row in state 01 with a nonzero UID. It returns 0 when no row
 * qualifies or the file cannot be opened or read. The readers live in fields that each call
 * overwrites.
 */
package com.pelvaro.MAM.Android.AuthSSO.appdetector;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class TcpDetector
{
  private FileInputStream fileStream = null;
  private DataInputStream dataStream = null;
  private BufferedReader reader = null;
  private AllowedAppFilter appFilter = null;
  private String localPort = null;
  private String remotePort = null;
  private Logger log = Logger.getInstance();

  public TcpDetector(AllowedAppFilter appFilter)
  {
    this.appFilter = appFilter;
  }

  public void setPorts(String localPort, String remotePort)
  {
    this.localPort = localPort;
    this.remotePort = remotePort;
  }

  public int detect(String path, boolean ipv6)
  {
    // Stays 0 unless a qualifying row is found, so a missing file, a read error or no match all
    // count as not allowed.
    int allowed = 0;
    try
    {
      String uid = null;
      this.fileStream = new FileInputStream(path);
      this.dataStream = new DataInputStream(this.fileStream);
      this.reader = new BufferedReader(new InputStreamReader(this.dataStream), 102400);
      // skip the header line
      this.reader.readLine();
      String line;
      while ((line = this.reader.readLine()) != null)
      {
        // A row too short for these offsets, or with no space after its UID, throws
        // StringIndexOutOfBoundsException and is skipped.
        try
        {
          // Column offsets are relative to the colon after the slot number
          int colon = line.indexOf(':', 0);
          String localField;
          String remoteField;
          // IPv4 example: in "  0: 0100007F:1F90 ...", the local port sits at colon+11..15. IPv6
          // addresses are 32 hex digits instead of 8, so the IPv6 offsets are 24 larger after the
          // local address and 48 larger after the remote one: 11 becomes 35, 25 becomes 73, 72
          // becomes 120.
          if (ipv6)
          {
            localField = line.substring(colon + 35, colon + 39);
            remoteField = line.substring(colon + 73, colon + 77);
          }
          else
          {
            localField = line.substring(colon + 11, colon + 15);
            remoteField = line.substring(colon + 25, colon + 29);
          }
          // A matching row that is not in state 01 or has UID "0" does not stop the scan, so a
          // later row with the same ports can still be the one judged.
          if ((localField.equalsIgnoreCase(this.localPort)) && (remoteField.equalsIgnoreCase(this.remotePort)))
          {
            String state;
            if (ipv6)
            {
              state = line.substring(colon + 78, colon + 80);
              // The UID column is right-aligned with spaces, so a space at its offset means
              // padding, and the first non-space character then starts the UID.
              if (' ' != line.charAt(colon + 120))
              {
                int end = line.indexOf(' ', colon + 120);
                uid = line.substring(colon + 120, end).trim();
              }
              else
              {
                int start = skipWhitespace(line, colon + 120);
                if (start != -1)
                  uid = line.substring(start, line.indexOf(' ', start)).trim();
              }
            }
            else
            {
              state = line.substring(colon + 30, colon + 32);
              if (' ' != line.charAt(colon + 72))
              {
                int end = line.indexOf(' ', colon + 72);
                uid = line.substring(colon + 72, end).trim();
              }
              else
              {
                int start = skipWhitespace(line, colon + 72);
                if (start != -1)
                  uid = line.substring(start, line.indexOf(' ', start)).trim();
              }
            }
            // "01" is the ESTABLISHED state
            if ((uid != null) && (state.equals("01")) && (!uid.equals("0")))
            {
              int uidValue = Integer.parseInt(uid);
              allowed = this.appFilter.isAllowed(uidValue);
              break;
            }
          }
        }
        catch (StringIndexOutOfBoundsException ignored)
        {
        }
      }
      this.reader.close();
      this.dataStream.close();
      this.fileStream.close();
    }
    catch (FileNotFoundException fileNotFoundException)
    {
      this.log.error("MDX-MITM-TcpDetector", "Error getting UID for App Detection", fileNotFoundException);
    }
    catch (IOException ioException)
    {
      this.log.error("MDX-MITM-TcpDetector", "Error getting UID for App Detection", ioException);
    }
    this.log.info("MDX-MITM-TcpDetector", "appDetectTcp allowed:" + allowed);
    return allowed;
  }

  /**
   * Returns the index of the first non-whitespace character at or after index, or -1 when only
   * whitespace remains.
   */
  private int skipWhitespace(String text, int index)
  {
    for (int i = index; i < text.length(); i++)
    {
      if (!Character.isWhitespace(text.charAt(i)))
        return i;
    }
    return -1;
  }
}
