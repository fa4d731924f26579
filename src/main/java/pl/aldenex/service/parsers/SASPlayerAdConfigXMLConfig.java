/*
 * Turns an XML element into a video ad player configuration. Network id, site id and page id are
 * required: a missing or non-positive network or site id, or a missing page id, returns null. The
 * three format ids default to 0 and the interval to -1 when their elements are absent, non-numeric
 * or not positive. Midroll settings reach the result only with a positive midroll format id, and
 * explicit positions take precedence over an interval.
 */
package pl.aldenex.service.parsers;

import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class SASPlayerAdConfigXMLConfig {

    public static SASPlayerAdConfig parse(XML xml) {
        int networkId = 0;
        int siteId = 0;
        int prerollFormatId = 0;
        int midrollFormatId = 0;
        int postrollFormatId = 0;
        String pageId = "";
        int midrollInterval = -1;
        int[] midrollPositions = null;
        String target = "";

        XML parseData = xml.getChild("networkId");
        // NumberUtils.isNumber runs before getTextAsInt so that non-numeric text is rejected, and
        // a value of 0 or below is treated as missing.
        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            networkId = parseData.getTextAsInt();
        } else {
            return null;
        }

        parseData = xml.getChild("siteId");
        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            siteId = parseData.getTextAsInt();
        } else {
            return null;
        }
        parseData = xml.getChild("pageId");

        // The page id is kept as text and is not parsed as a number.
        if (parseData != null && parseData.getText() != "") {
            pageId = parseData.getText();
        } else {
            return null;
        }
        parseData = xml.getChild("prerollFormatId");

        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            prerollFormatId = parseData.getTextAsInt();
        }
        parseData = xml.getChild("midrollFormatId");
        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            midrollFormatId = parseData.getTextAsInt();
        }
        parseData = xml.getChild("postrollFormatId");

        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            postrollFormatId = parseData.getTextAsInt();
        }

        parseData = xml.getChild("midrollInterval");
        if (parseData != null && NumberUtils.isNumber(parseData.getText()) && parseData.getTextAsInt() > 0) {
            midrollInterval = parseData.getTextAsInt();
        }
        parseData = xml.getChild("midrollPositions");
        List<XML> children;
        // Positions are read from children also named midrollPositions, nested inside the
        // midrollPositions element. An element without such children leaves positions null, so the
        // interval is used instead. Each child's text goes to getTextAsInt without a numeric
        // check.
        if (parseData != null && (children = parseData.getChildren("midrollPositions")).size() > 0) {
            List<Integer> tmpList = new ArrayList<Integer>();
            for (XML item : children) {
                tmpList.add(item.getTextAsInt());
            }
            // Copies the boxed list into a primitive array, e.g. children 25 and 75 give {25, 75}.
            midrollPositions = new int[tmpList.size()];
            for (int i = 0; i < tmpList.size(); i++) {
                midrollPositions[i] = tmpList.get(i);
            }
        }

        parseData = xml.getChild("target");
        if (parseData != null) {
            // Without a target element, target stays the empty string set above.
            target = parseData.getText();
        }
        // The preroll format id passed here is 0 when its element was absent or invalid.
        SASPlayerAdConfig result = new SASPlayerAdConfig(
                networkId,
                siteId,
                pageId,
                prerollFormatId,
                target);

        result.postrollFormatId = postrollFormatId;
        // Example: format 5, no positions and interval 300 set format 5 and interval 300. If the
        // interval is also -1, neither midroll field is set. Positions go into midrollPercents.
        if (midrollFormatId > 0) {
            if (midrollPositions != null) {
                result.midrollFormatId = midrollFormatId;
                result.midrollPercents = midrollPositions;
            } else if (midrollInterval > 0) {
                result.midrollFormatId = midrollFormatId;
                result.midrollInterval = midrollInterval;
            }
        }
        return result;
    }
}
