/*
 * Builds a promo bar description from an XML element. It starts from the fields the shared item
 * parser fills, then adds priority, a validity window, three colours, the texts and a click
 * action. Dates are read as "yyyy-MM-dd HH:mm:ss" wall-clock text in the Europe/Warsaw zone and
 * stored in calendars of that zone. It returns null when the base parse fails, when a present date
 * cannot be parsed, when the text is missing or empty, or when no action is set at the end, so
 * callers get either a complete bar or nothing.
 */
package pl.aldenex.service.parsers;

import android.graphics.Color;

import com.zehfernando.data.xml.XML;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.NavigateToURL;
import pl.aldenex.model.PromoBarDescription;

public class PromoBarDescriptionParser {

    public static PromoBarDescription parse(XML xml) {
        PromoBarDescription data = ItemParser.parse(xml, PromoBarDescription.class);

        if (data == null) {
            return null;
        }
        // priority
        XML priorityElement = xml.getChild("priority");
        // An empty priority element keeps whatever priority the base parse left.
        if (null != priorityElement && !"".equals(priorityElement.getText())) {
            data.priority = priorityElement.getTextAsInt();
        }
        // validfrom
        XML validFromElement;
        // One formatter serves both validFrom and validTo, and its zone fixes how the text maps to
        // an instant: a time in the text is read as Warsaw local time, not device time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pl"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
        validFromElement = xml.getChild("validFrom");
        if (validFromElement != null) {

            // The calendar carries the Europe/Warsaw zone, and the formatter parses the instant
            // set into it in that same zone.
            data.validFrom = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
            try {
                data.validFrom.setTime(simpleDateFormat.parse(validFromElement.getText()));
            } catch (Exception e) {
                // A date element that is present but cannot be parsed drops the whole bar instead
                // of leaving the window open.
                return null;
            }
        }
        // validTo
        validFromElement = xml.getChild("validTo");
        // The variable validFromElement is reused here and now holds the validTo element.
        if (validFromElement != null) {
            data.validTo = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
            try {
                data.validTo.setTime(simpleDateFormat.parse(validFromElement.getText()));
            } catch (Exception e) {
                return null;
            }
        }
        // barColor
        data.barColor = 0;
        // Each colour is reset to 0 first, so an absent or empty element gives 0. Color.parseColor
        // accepts forms such as "#RRGGBB", and any exception it throws reaches the caller.
        XML barColorXml = xml.getChild("barColor");
        if (barColorXml != null && !barColorXml.getText().equals("")) {
            data.barColor = Color.parseColor(barColorXml.getText());
        }
        // ctaColor
        data.ctaColor = 0;
        XML ctaColorTmp = xml.getChild("ctaColor");
        if (ctaColorTmp != null && !ctaColorTmp.getText().equals("")) {
            data.ctaColor = Color.parseColor(ctaColorTmp.getText());
        }
        // fontColor
        data.fontColor = 0;
        XML fontColorXml = xml.getChild("fontColor");
        if (fontColorXml != null && !fontColorXml.getText().equals("")) {
            data.fontColor = Color.parseColor(fontColorXml.getText());
        }
        // text
        XML textXml = xml.getChild("text");
        // Text is required: no text means no bar.
        if (textXml == null || textXml.getText() == null || "".equals(textXml.getText())) {
            return null;
        }
        data.text = textXml.getText();

        // ctaText
        textXml = xml.getChild("ctaText");
        if (textXml != null && textXml.getText() != null && !"".equals(textXml.getText())) {
            data.ctaText = textXml.getText();
        }
        // action
        XML actionData = xml.getChild("action");
        if (actionData != null) {
            XML targetXml = actionData.getChild("target");
            // Only a target of "web", matched case-insensitively with an English locale, builds an
            // action. Any other target leaves action as the base parse left it.
            if (targetXml != null && targetXml.getText() != null && targetXml.getText().toLowerCase(new Locale("en")).equals("web")) {
                // actionData is reassigned to the url child, and its text is copied as is.
                actionData = actionData.getChild("url");
                if (actionData != null) {
                    NavigateToURL action = new NavigateToURL();
                    action.url = actionData.getText();
                    data.action = action;
                }
            }
        }
        // Without an action the bar is dropped even if every other field parsed.
        if (data.action == null) {
            return null;
        }
        return data;
    }
}
