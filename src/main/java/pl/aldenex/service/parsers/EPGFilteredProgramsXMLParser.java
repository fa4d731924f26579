/*
 * Parses the Program nodes under an items child into EPG programs with EPGProgramXMLParser;
 * returns null when items is absent or its Program list is null.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.EPGProgram;

public class EPGFilteredProgramsXMLParser {

	public static List<EPGProgram> parse(XML data) {

		XML programsXml = data.getChild("items");
		if (programsXml == null) {
			return null;
		}

		List<EPGProgram> programs = new ArrayList<EPGProgram>();
		List<XML> programsList = programsXml.getChildren("Program");

		if (programsList == null) {
			return null;
		}

		for (XML programXml : programsList) {
			programs.add(EPGProgramXMLParser.parse(programXml));
		}

		return programs;
	}
}
