/*
 * Turns CDR field arrays into one text line per record and hands each line to a CdrWriter. Fields
 * are joined with the configured separator and the configured version, and each line ends in CRLF.
 * log(String[], Date) uses a fixed layout built by arrayToStr, while log(Object[]) puts the
 * version first and then converts each value with objToStr. The two-argument constructor builds
 * eventTimestampFormat from the configuration, which both paths use. The no-argument constructor
 * leaves every field null, so the three setters must be called before any logging.
 */
package common.cdr.impl;

import common.cdr.CdrConfiguration;
import common.cdr.CdrLogger;
import common.cdr.CdrWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default CDR logger.
 */
public class DefaultCdrLogger implements CdrLogger {

	private CdrWriter cdrWriter;

	private CdrConfiguration configuration;

	private SimpleDateFormat eventTimestampFormat;

	public DefaultCdrLogger() {
	}

	public DefaultCdrLogger(CdrWriter cdrWriter, CdrConfiguration configuration) {
		this.cdrWriter = cdrWriter;
		this.configuration = configuration;
		// The pattern is read only once, here; a later setConfiguration does not rebuild this
		// formatter.
		this.eventTimestampFormat = new SimpleDateFormat(this.configuration.getEventTimestampFormat());
	}

	@Deprecated
	public void log(String msg[], Date eventDate) {
		logCdr(msg, eventDate);
	}

	private void logCdr(String msg[], Date eventTS) {
		String eventTSStr = eventTimestampFormat.format(eventTS);
		String cdrStr = arrayToStr(msg, eventTSStr);
		cdrWriter.write(cdrStr);
	}

	/**
	 * Requires msg to have at least 12 entries, or indexing throws. Example: with separator "|",
	 * version "V" and 13 entries, the line is
	 * msg0|V|msg1..msg5|eventTS|msg6..msg11|createdTS|msg12.
	 */
	private String arrayToStr(String msg[], String eventTS) {
		StringBuilder sb = new StringBuilder();
		// The creation time is the current clock, formatted with the same pattern as the event
		// time.
		String createdTS = eventTimestampFormat.format(new Date());
		int index = 0;
		sb.append(msg[index++]).append(configuration.getCdrFieldSymbol());
		sb.append(configuration.getVersion());
		for (; index < 6; ++index) {
			sb.append(configuration.getCdrFieldSymbol()).append(msg[index]);
		}
		sb.append(configuration.getCdrFieldSymbol()).append(eventTS);
		for (; index < 12; ++index) {
			sb.append(configuration.getCdrFieldSymbol()).append(msg[index]);
		}
		sb.append(configuration.getCdrFieldSymbol()).append(createdTS);
		// Only fields from index 12 on have the separator escaped.
		for (; index < msg.length; ++index) {
			sb.append(configuration.getCdrFieldSymbol()).append(
					msg[index].replace(configuration.getCdrFieldSymbol(), configuration.getCdrFieldEscapeSymbol()));
		}
		sb.append("\r\n");
		return sb.toString();
	}

	public void log(Object[] allFields) {
		String cdrFieldSymbol = configuration.getCdrFieldSymbol();
		StringBuilder sb = new StringBuilder();
		sb.append(configuration.getVersion());
		for (int index = 0; index < allFields.length; ++index) {
			sb.append(cdrFieldSymbol).append(objToStr(allFields[index]));
		}
		sb.append("\r\n");
		cdrWriter.write(sb.toString());
	}

	private String objToStr(Object obj) {
		// A null becomes an empty field, so the number of separators still matches the number of
		// values.
		if (null == obj) return "";
		if (obj instanceof CharSequence) {
			return obj.toString().replace(configuration.getCdrFieldSymbol(), configuration.getCdrFieldEscapeSymbol());
		} else if (obj instanceof Number) {
			// Whole numbers and decimals are written in full.
			return obj.toString();
		} else if (obj instanceof Date) {
			// Dates use the event timestamp pattern, so they match the timestamps written by
			// arrayToStr.
			return eventTimestampFormat.format((Date) obj);
		} else {
			// Other objects are written through toString without escaping, so a separator inside
			// them is kept as is.
			return obj.toString();
		}

	}

	public CdrWriter getCdrWriter() {
		return cdrWriter;
	}

	public void setCdrWriter(CdrWriter cdrWriter) {
		this.cdrWriter = cdrWriter;
	}

	public CdrConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(CdrConfiguration configuration) {
		this.configuration = configuration;
	}

	public SimpleDateFormat getEventTimestampFormat() {
		return eventTimestampFormat;
	}

	public void setEventTimestampFormat(SimpleDateFormat eventTimestampFormat) {
		this.eventTimestampFormat = eventTimestampFormat;
	}

}
