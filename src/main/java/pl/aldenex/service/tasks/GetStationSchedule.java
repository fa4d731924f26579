/*
 * Parses weekly radio schedules into DailyStationSchedule objects, each pairing a set of day
 * numbers with the programs that run on those days. parseData walks each "Schedule" element and
 * passes each "Program" to parseRadioProgramm, which reads the name, the HH:mm begin and end times
 * and the DJ names. A schedule is kept only if it has at least one readable day and one valid
 * program. Any exception outside the inner day handling makes the whole result null.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.DailyStationSchedule;
import pl.aldenex.model.RadioProgram;

/*
 * Parses an station schedule
 * */

public class GetStationSchedule extends DataServiceTask<LinkedList<DailyStationSchedule>>
{
	/** Constructor (not caching data) */
	public GetStationSchedule(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetStationSchedule(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}


	/** Parses data */
	@Override
	protected LinkedList<DailyStationSchedule> parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			
			XML aux_XML;
			ArrayList<XML> itemsList;
		
			RadioProgram radioProgram;
			DailyStationSchedule daySchedule;
			
			itemsList = xml.getChildren("Schedule");
			LinkedList<DailyStationSchedule> result = new LinkedList<DailyStationSchedule>();
			
			SCHEDULES : for (XML _scheduleXML : itemsList)
			{
				daySchedule = new DailyStationSchedule();

				aux_XML = _scheduleXML.getChild("days");
				if (aux_XML == null) continue SCHEDULES;
				
				for (XML _dayXML : aux_XML.getChildren("Day"))
				{
					try
					{
						// A Day whose text is not an integer is skipped on its own instead of
						// failing the whole schedule.
						int day = _dayXML.getTextAsInt();
						daySchedule.days.add(day);
					}
					catch (Exception e) {}
				}
				
				// A schedule with no usable day would apply to no day, so it is dropped.
				if (daySchedule.days.size() == 0)
				{
					continue SCHEDULES;
				}
				
				aux_XML = _scheduleXML.getChild("programs");
				if (aux_XML == null) continue SCHEDULES;
				
				for (XML _programXML : aux_XML.getChildren("Program"))
				{
					radioProgram = parseRadioProgramm(_programXML);
					if (radioProgram != null)
					{
						daySchedule.programs.add(radioProgram);
					}
				}
				
				if (daySchedule.programs.size() == 0)
				{
					continue SCHEDULES;
				}
				
				result.add(daySchedule);
			}
			
			return result;
		}
		catch (Exception e)
		{
			// Parsing error
			return null;
		}
	}


	private RadioProgram parseRadioProgramm(XML _programXML)
	{
		XML aux_XML;
		
		RadioProgram radioProgram = new RadioProgram();
		
		aux_XML = _programXML.getChild("name");
		// A missing name rejects the program, and the caller then leaves it out.
		if (aux_XML == null || aux_XML.getText() == "") return null;
		radioProgram.name = aux_XML.getText();
		
		aux_XML = _programXML.getChild("beginTime");
		// Parse the date
		if (aux_XML != null && aux_XML.getText() != "")
		{
			// The text is read as hours and minutes of Warsaw time on 1 January 1970, so the
			// result is milliseconds since the epoch; for example, "01:00" gives 0, because Warsaw
			// was one hour ahead of UTC then.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", new Locale("pl"));
			formatter.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			
			try
			{
				radioProgram.beginTime = formatter.parse(aux_XML.getText()).getTime();
			}
			catch(Exception e)
			{
				// An unparseable time rejects the whole program rather than leaving that time
				// unset.
				return null;
			}
		}

		aux_XML = _programXML.getChild("endTime");
		// Parse the date
		if (aux_XML != null && aux_XML.getText() != "")
		{
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", new Locale("pl"));
			formatter.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			
			try
			{
				radioProgram.endTime = formatter.parse(aux_XML.getText()).getTime();
			}
			catch(Exception e)
			{
				return null;
			}
		}

		aux_XML = _programXML.getChild("djs");
		if (aux_XML != null)
			for (XML auxChild_XML : aux_XML.getChildren("Dj"))
			    if (auxChild_XML.getText() != "")
			        radioProgram.djs.add(auxChild_XML.getText());
		
		return radioProgram;
	}
}
