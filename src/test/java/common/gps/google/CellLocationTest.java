/*
 * Locates a cell against a local location server on port 80, checking the place name, the
 * coordinates and the error code left by an unknown cell.
 */
package common.gps.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gps.StubLocationServer;

import org.junit.Test;

/**
 * Runs in its own JVM, whose hosts file points the services' host names at 127.0.0.1.
 */
public class CellLocationTest {

	@Test
	public void cellIsLocatedToItsCity() throws Exception {
		StubLocationServer services = new StubLocationServer(80);
		try {
			services.addCell(3911, 9523, 22.543096, 114.057865);
			services.addPlace("深圳市", 22.55, 114.06);
			services.addPlace("广州市", 23.13, 113.26);
			CellIDToLatLong locate = new CellIDToLatLong();
			// The cell's coordinates are close to those of 深圳市, which is the name returned.
			assertEquals("深圳市", locate.tryToLocateName(3911, 9523));
			assertEquals(22.543096, locate.getLat(), 1e-9);
			assertEquals(114.057865, locate.getLng(), 1e-9);

			assertNull(locate.tryToLocateName(1, 2));
			assertEquals(1, locate.getErrorCode());
		} finally {
			services.stop();
		}
	}
}
