/*
 * Produces a Base64 token string for the player. The token wraps a JSON object that holds the
 * device IP, a fresh random session id and a checksum computed by Hash.getMD5UTF8 over the app
 * settings' checkmem value followed by that session id. Any failure along the way gives null
 * instead of a token.
 */
package pl.aldenex.utils;

import android.util.Base64;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.crypto.Hash;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aldenex.model.Model;

@Singleton
public class PlayerTokenParamsGenerator
{
	@Inject Model model;

	public String generate()
	{
		String authHash = generateAuthHash();
		byte[] outputData = null;

		try {
			// If generateAuthHash returned null, getBytes throws here, and the catch turns that
			// into a null result.
			outputData = authHash.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// NO_WRAP keeps the encoded token on a single line with no line breaks.
		return Base64.encodeToString(outputData, Base64.NO_WRAP);
	}

	private String generateAuthHash()
	{
		String checkmem =  model.appSettings.getValue().checkmem;
		String ip = NetworkUtils.getIP();
		// A new UUID on each call makes both the session id and the checksum different for every
		// token.
		String sessionId = UUID.randomUUID().toString();
		String token = Hash.getMD5UTF8(checkmem + sessionId);;

		JsonObject jsonObject = null;

		try {
			// A null or empty IP, session id or checksum makes the constructor throw, and that is
			// reported as a null JSON string.
			jsonObject = new JsonObject(ip, sessionId, token);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			return null;
		}

		return jsonObject.toJson();
	}

	private class JsonObject
	{
		private String ip;
		private String sessionId;
		private String checksum;

		JsonObject(String ip, String sessionId, String checksum)
		{
			// Each of the three values must be non-null and non-empty before the object stores any
			// of them.
			if (ip == null || ip.length() == 0) {
				throw new IllegalArgumentException("Ip nie moze byc puste");
			}

			if (sessionId == null || sessionId.length() == 0) {
				throw new IllegalArgumentException("sessionId nie moze byc puste");
			}

			if (checksum == null || checksum.length() == 0) {
				throw new IllegalArgumentException("checksum nie moze byc puste");
			}

			this.ip = ip;
			this.sessionId = sessionId;
			this.checksum = checksum;
		}

		public String toJson()
		{
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("ip", ip);
				// The JSON key is the lowercase "sessionid", not the field name.
				jsonObject.put("sessionid", sessionId);
				jsonObject.put("checksum", checksum);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return jsonObject.toString();
		}
	}
}
