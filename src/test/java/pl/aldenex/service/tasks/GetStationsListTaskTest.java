/*
 * Feeds a hand-written StationsList answer to GetStationsListTask.parseData and checks what it
 * builds. The checks cover the stations with their streams and playlist, the substation and parent
 * links made through refId, and the radio and TV groups that point at those same station objects.
 */
package pl.aldenex.service.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationType;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.model.TVStation;
import pl.aldenex.service.results.GetStationsListResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetStationsListTaskTest {
	@Test
	public void stationsListAnswerBecomesStationsSubstationsAndGroups() {
		// r1 has a stream, a playlist and a substation reference to r1a. x has no stationId, and
		// t1 is a TV station whose stream has a uri. The groups reference r1, t1 and the unknown
		// id gone.
		String answer = "<StationsList><stations>"
				+ "<Station><id>r1</id><type>radio</type><stationId>R1</stationId><name>Radio One</name>"
				+ "<streams><Stream><id>sd</id><url>http://localhost/live/r1.mp3</url></Stream></streams>"
				+ "<playlist>http://localhost/playlist/r1.xml</playlist>"
				+ "<stations><Station refId=\"r1a\"/></stations></Station>"
				+ "<Station><id>r1a</id><type>radio</type><stationId>R1A</stationId><name>Radio One A</name></Station>"
				+ "<Station><id>x</id><type>radio</type><name>No stationId</name></Station>"
				+ "<Station><id>t1</id><type>TV</type><name>TV One</name>"
				+ "<streams><Stream><id>hd</id><uri>tv/t1/hd</uri></Stream></streams></Station>"
				+ "</stations>"
				+ "<radios><Group><id>g1</id><name>Music</name><items><Station refId=\"r1\"/><Station refId=\"gone\"/></items></Group>"
				+ "<Group><id>g2</id><items><Station refId=\"gone\"/></items></Group></radios>"
				+ "<tvs><Group><id>tvall</id><name>TV</name><items><Station refId=\"t1\"/></items></Group></tvs>"
				+ "</StationsList>";

		GetStationsListResult result = new GetStationsListTask("http://localhost/stations.xml").parseData(answer);

		// The radio without a stationId is dropped.
		assertEquals(3, result.stations.size());
		// Kept stations stay in document order, so dropping x puts t1 at index 2 after r1 and r1a.
		RadioStation r1 = (RadioStation) result.stations.get(0);
		assertEquals("Radio One", r1.name);
		assertEquals("R1", r1.stationId);
		assertEquals("http://localhost/live/r1.mp3", r1.streams.get(0).url);
		assertEquals("http://localhost/playlist/r1.xml", r1.playlistURL);
		// r1a appears both at the top level and, through refId r1a, as r1's one substation. The
		// same object is linked both ways through r1.stations and r1a.parent.
		Station<?> r1a = result.stations.get(1);
		assertEquals(1, r1.stations.size());
		assertSame(r1a, r1.stations.get(0));
		assertSame(r1, r1a.parent);
		// The type text TV gives a TVStation with StationType.TV, and its stream keeps the uri
		// element.
		TVStation t1 = (TVStation) result.stations.get(2);
		assertEquals(StationType.TV, t1.type);
		assertEquals("tv/t1/hd", t1.streams.get(0).uri);

		// A group keeps only the stations it can resolve; one with none is dropped.
		assertEquals(1, result.radioGroups.size());
		// g1 lists r1 and gone, so Music keeps only r1. g2 lists only gone and is dropped, leaving
		// one radio group.
		StationsGroup music = result.radioGroups.get(0);
		assertEquals("Music", music.name);
		assertEquals(1, music.stations.size());
		// Groups hold the very station objects from the stations list, not copies.
		assertSame(r1, music.stations.get(0));
		assertEquals(1, result.tvGroups.size());
		assertSame(t1, result.tvGroups.get(0).stations.get(0));
		assertTrue(result.tvGroups.get(0).stations.get(0) instanceof TVStation);
	}
}
