/*
 * Boots the libGDX game on Android: onCreate fetches the shared database instance, then initialize
 * runs NullPatientGame in game mode with a default configuration.
 */
package ru.fenrotia.apps.nullpatien;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ru.fenrotia.apps.nullpatien.database.NullPatientDatabase;
import ru.fenrotia.apps.nullpatien.interfaces.MainInterface;

public class AndroidLauncher extends AndroidApplication implements MainInterface {

	private GetStringClass mGetStringClass = new GetStringClass(this);
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the application context, which lives as long as the process rather than as long as
		// this activity.
		NullPatientDatabase database = NullPatientDatabase.Companion.getInstance(getApplicationContext());
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game receives this activity for closeGame and string lookups.
		initialize(new NullPatientGame(this, database, NullPatientGame.TYPE_GAME), config);


	}

	@Override
	public void closeGame() {
		exit();
	}

	/**
	 * The empty body overrides the default behaviour, so pressing the back key does not finish the
	 * activity.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public String getGameString(int id) {
		return mGetStringClass.getString(id);
	}
}
