/*
 * JUnit 3 tests for the RegexUtils checks, plus two inline regular expression checks.
 */
package common.util;

import java.util.regex.Pattern;

import junit.framework.TestCase;

public class RegexUtilsTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testIsChinese() {
		
		assertTrue(RegexUtils.isChinese("中国"));
	}
	
	public void testRegex(){
		// The optional P lets this match 3G as well as 3GP, or TIVC.
		Pattern kjavaFormatPattern = Pattern.compile("3GP?|TIVC");
		assertTrue(kjavaFormatPattern.matcher("3GP").find());
		// Dots, hyphens and spaces each become underscores, so this prints 1_0_0_alpha; nothing is
		// asserted.
		String p = "\\.|-| ";
		
		System.out.println("1.0.0-alpha".replaceAll(p, "_"));
	}
	
	public void testDigitalOrWord(){
		assertTrue(RegexUtils.isAlphaOrDigital("1234sdfGHJ"));
		assertFalse(RegexUtils.isAlphaOrDigital("1234sd fGHJ"));
		
	}

}
