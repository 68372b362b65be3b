/*
 * Drives the servlets the client applet calls, each through a Browser session, on a layout copied
 * once for the class. The tests cover version and bundle downloads from an offset, preparing an
 * operation for a known package version, results posted in blocks and then completed, hex results
 * written to a region, and a status catalogue stored per GUID. Most tests also send a path-like
 * identifier and expect it to be refused. reply reads the response bytes back as one serialized
 * Java object.
 */
package com.syrerio.webui.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ByteConverter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** What the client applet asks of the console: bundles, prepared operations, results and catalogues. */
public class AppletEndpointsTest {

    /**
     * Runs once per class, so every test shares one lcfRoot, and files written by one test remain
     * for the others.
     */
    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot();
    }

    /**
     * Used where the servlet writes a serialized object instead of text; readObject fails if the
     * body is empty or plain text.
     */
    private static Object reply(Browser b) throws Exception {
        return new ObjectInputStream(new ByteArrayInputStream(b.bytes)).readObject();
    }

    @Test
    public void bundlesOfThePlatform() throws Exception {
        Browser b = Browser.linuxClient();
        for (String id : new String[] { "basic", "common", "InventoryWeb", "SoftwareDistributionWeb" }) {
            byte[] zip = Files.readAllBytes(new File(Browser.lcfRoot, "web/" + id + "/linux-ix86.zip").toPath());
            // Fields are separated by ##### lines: GetVersion sends only the version, and
            // GetBundle with WHAT_TO_SEND=VERSION sends the version and then the zip's byte
            // length.
            assertEquals("#####\n1.0\n", b.get("GetVersion", "ApplicationID=" + id));
            assertEquals("#####\n1.0\n#####\n" + zip.length + "\n#####\n",
                    b.get("GetBundle", "ApplicationID=" + id + "&WHAT_TO_SEND=VERSION&DOWNLOAD_BLOCK_SIZE=2048"));
            // From byte 100, the reply must hold the whole rest of the zip, even though the block
            // size is 16.
            b.get("GetBundle", "ApplicationID=" + id + "&WHAT_TO_SEND=BUNDLE&OFFSET_BYTE_DNLD=100&DOWNLOAD_BLOCK_SIZE=16");
            assertArrayEquals(Arrays.copyOfRange(zip, 100, zip.length), b.bytes);
        }
        // An application id of .. is answered with status 400 instead of a read outside web/.
        b.get("GetBundle", "ApplicationID=..&WHAT_TO_SEND=VERSION&DOWNLOAD_BLOCK_SIZE=2048");
        assertEquals(400, b.status);
    }

    @Test
    public void prepareOperationForAKnownPackageOnly() throws Exception {
        Browser b = Browser.linuxClient();
        // The header key is lowercase because Browser looks up headers by their lowercased name.
        b.headers.put("iv-user", "alice");
        b.get("PrepareOperation", "ClientGUID=G1&ApplicationID=InventoryWeb&OperationID=Scan"
                + "&PublicName=%2FScans%2FHardware%2Fhwscan&Version=4.2&ArgsLength=1&Arg0=abc");
        WebOperation op = (WebOperation) reply(b);
        assertEquals("wepscan", op.getCommand());
        // G1 in the expected parameters comes from ClientGUID in the query, and the user comes
        // from the iv-user header.
        assertEquals(Arrays.asList("-w", "$$0", "-g", "G1", "-u", "alice"), Arrays.asList(op.getParameters()));
        assertEquals("file:/var/spool/packages/hwscan.cfg", op.getAttachments()[0]);
        assertEquals("LD_LIBRARY_PATH=$$CLIENTDIR$$PATHSEPInventoryWeb", op.getEnvironment()[0]);

        // The same request with version 9.9, which is not the known package version, yields an
        // empty body instead of an object.
        b.get("PrepareOperation", "ClientGUID=G1&ApplicationID=InventoryWeb&OperationID=Scan"
                + "&PublicName=%2FScans%2FHardware%2Fhwscan&Version=9.9&ArgsLength=1&Arg0=abc");
        assertEquals(0, b.bytes.length);
    }

    @Test
    public void resultsInBlocksArePostedWhenComplete() throws Exception {
        Browser b = Browser.linuxClient();
        // Only isCompleted changes between the calls: false appends the body to a .tmp file under
        // results, and true moves the finished file to the posted directory.
        String q = "ApplicationID=InventoryWeb&CurrentResult=G1_0042_INV_SA.DAT&isCompleted=";
        b.post("PutResultsNC", q + "false", "first ".getBytes());
        assertEquals("SUCCESS", reply(b));
        b.post("PutResultsNC", q + "false", "second".getBytes());
        assertEquals("first second", new String(Files.readAllBytes(new File(Browser.lcfRoot, "results/InventoryWeb/G1_0042_INV_SA.DAT.tmp").toPath())));
        b.get("PutResultsNC", q + "true");
        assertEquals("SUCCESS", reply(b));
        assertEquals("first second", new String(Files.readAllBytes(new File(Browser.posted("InventoryWeb"), "G1_0042_INV_SA.DAT").toPath())));

        // ..%2F.. decodes to ../.. and must be refused with ERROR.
        b.post("PutResultsNC", "ApplicationID=..%2F..&CurrentResult=x&isCompleted=false", "x".getBytes());
        assertEquals("ERROR", reply(b));
    }

    @Test
    public void hexResultsArePostedToARegion() throws Exception {
        Browser b = Browser.linuxClient();
        // Byte i is i*7 truncated to a byte: i=20 gives 140, stored as -116, and i=40 gives 280,
        // stored as 24, so the data includes negative bytes.
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7);
        // The body is two hex lines, the first 80 bytes and then the last 20, so the servlet must
        // decode each line and join them in order.
        String body = ByteConverter.fromBytesToHexString(data, 80) + "\n"
                + ByteConverter.fromBytesToHexString(Arrays.copyOfRange(data, 80, 100), 20) + "\n";
        b.post("PutResults", "ApplicationID=SoftwareDistributionWeb", body.getBytes());
        assertEquals("SUCCESS", reply(b));
        // Exactly one directory whose name starts with region- is expected, and it must hold one
        // file with the 100 bytes.
        File[] regions = new File(Browser.lcfRoot, "posted").listFiles((dir, name) -> name.startsWith("region-"));
        assertEquals(1, regions.length);
        assertArrayEquals(data, Files.readAllBytes(regions[0].listFiles()[0].toPath()));

        // 0g is not valid hex, so the whole post is answered with ERROR.
        b.post("PutResults", "ApplicationID=SoftwareDistributionWeb", "0g\n".getBytes());
        assertEquals("ERROR", reply(b));
    }

    @Test
    public void catalogueStoredUnderWebCCM() throws Exception {
        // A plain Browser without linuxClient is used, because this servlet needs no platform
        // stored in the session.
        Browser b = new Browser();
        b.post("PutCMStatus", "GUID=G7", "Name: vim\nVersion: 9.0\nState: IC---\n".getBytes());
        assertEquals("SUCCESS", reply(b));
        assertEquals(Arrays.asList("Name: vim", "Version: 9.0", "State: IC---"),
                Files.readAllLines(new File(Browser.lcfRoot, "web/CCM/G7.cmStatus").toPath()));
        // Besides storing the file, the servlet sets the session attribute CMSTATUS to ready.
        assertEquals("ready", b.session.get("CMSTATUS"));
        b.post("PutCMStatus", "GUID=..%2Fx", "y\n".getBytes());
        assertEquals("ERROR", reply(b));
    }
}
