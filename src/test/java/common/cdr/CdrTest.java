package common.cdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CdrTest {

	@Test
	public void serverListParsesFormatsAndRemoves() {
		CdrConfiguration conf = new CdrConfiguration("cdr", "u1:p1@host1:2121,u2:p:2@host2");
		assertEquals(2, conf.getFtpServerList().size());
		ServerInfo second = conf.getFtpServerList().get(1);
		assertEquals("u2", second.getUser());
		assertEquals("p:2", second.getPassword());
		assertEquals("host2", second.getHost());
		assertEquals(21, second.getPort());
		assertEquals("u1:p1@host1:2121;u2:p:2@host2:21", conf.getFtpServerListStr());

		conf.removeFtpServer("u1:p1@host1:2121");
		assertEquals("u2:p:2@host2:21", conf.getFtpServerListStr());
		conf.removeFtpServer("u2:p:2@host2");
		assertNull(conf.getFtpServerListStr());

		try {
			conf.setFtpServerIpList("host-without-user");
			fail("an entry without user info is refused");
		} catch (CdrConfigureException expected) {
		}
	}
}
