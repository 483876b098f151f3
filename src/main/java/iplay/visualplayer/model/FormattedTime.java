/*
 * Turns milliseconds into a clock label such as "1:02:05" or "3:07", and shows negative input as
 * "- : --".
 */
package iplay.visualplayer.model;

public class FormattedTime {
	public int millis;
	public String text;

	public FormattedTime(int millis) {
		String msString = "";
		this.millis = millis;
		if(millis < 0) {
			msString = "- : --";
		} else {
			int hours = millis / 3600000;
			millis -= hours * 3600000;
			int minutes = millis / 60000;
			millis -= minutes * 60000;
			int seconds = millis / 1000;
			msString = "";
			if(hours > 0) {
				msString = msString + hours + ":";
			}

			msString = msString + minutes + ":";
			// Only seconds get a leading zero; 187000 ms gives 3 minutes and 7 seconds, so "3:07".
			if((seconds + "").length() < 2) {
				msString = msString + "0";
			}

			msString = msString + seconds;
		}

		this.text = msString;
	}
}
