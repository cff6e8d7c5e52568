/* Part of the city-card backend stand-in (see Backend): citizen cards, their QR codes and binding. */
package backend;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardModule implements Backend.Module {

	@Override
	public void reset(JSONObject seed) {
		// the cards live in the Store
	}

	@Override
	public void register(Backend backend) {
		final Store store = backend.store;
		// The QR code printed on a card holds its number among other text: find a known one.
		backend.url("scan/analysisCitizenCard", r -> {
			Matcher digits = Pattern.compile("\\d{16,}").matcher(r.msg("code"));
			while (digits.find()) {
				if (store.cards.containsKey(digits.group())) {
					return Reply.ok(new JSONObject().put("citizenCardNum", digits.group()));
				}
			}
			return Reply.fail("无法识别的市民卡二维码");
		});
	}
}
