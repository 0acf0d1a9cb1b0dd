/*
 * Keeps game values for the signed-in Firebase user in a Firestore document named by that user's
 * uid in the IdleSkillingData collection. Saving is staged: beginSaving clears the pending map,
 * addSaveEntry fills it, and commitSave merges it into the document. startLoadData fetches the
 * document and keeps its snapshot, which get then reads number by number. Both operations finish
 * asynchronously, so the caller polls isSaved or isLoaded for the status code the callbacks set.
 */
package com.teldevia.IdleSkilling;

import android.app.Activity;
import android.util.Log;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.haxe.extension.Extension;

public class FirebaseStorageApi extends Extension {
    private static final String TAG = "Firebase_StorageAPI";

    private static final String COLLECTION_NAME = "IdleSkillingData";
    /**
     * The sign-in result comes back to the activity tagged with this request code.
     */
    private static final int RC_SIGN_IN = 124;

    private static final boolean DEBUG_MODE = false;

    public static Activity activity;
    /**
     * Entries gathered between beginSaving and commitSave; a repeated name keeps its last value,
     * and commitSave does not clear the map, so a second commit without beginSaving resends the
     * same entries.
     */
    private static Map<String, Double> currentSavingMap = new HashMap<>();
    /**
     * Snapshot of the last successful load; null before one and after startLoadData resets it.
     */
    private static DocumentSnapshot currentLoadingMap = null;

    /**
     * Codes returned by isSaved and isLoaded: EMPTY until a result arrives or after a reset,
     * NO_DATA only for a load whose document is absent.
     */
    private static int STATUS_EMPTY = 0;
    private static int STATUS_SUCCESS = 1;
    private static int STATUS_FAIL = 2;
    private static int STATUS_NO_DATA = 3;
    private static int lastSaveStatus = STATUS_EMPTY;
    private static int lastLoadStatus = STATUS_EMPTY;

    /**
     * Both ids must be positive for signIn to apply them; the default -1 keeps the default sign-in
     * look.
     */
    public static int logoRes = -1;
    public static int themeRes = -1;

    private static String userId = null;

    public static void init() {
        if (activity == null) {
            activity = mainActivity;
        }

        lastSaveStatus = lastLoadStatus = STATUS_EMPTY;

        initialize();
    }

    /**
     * Re-reads the current user on each call, so a sign-in or sign-out since the last call is
     * seen; userId is null when nobody is signed in.
     */
    private static void initialize() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        userId = user != null ? user.getUid() : null;
    }

    public static boolean isSignedIn() {
        initialize();

        return userId != null;
    }

    /**
     * Does nothing while a user is signed in; otherwise opens the FirebaseUI screen offering email
     * and Google sign-in.
     */
    public static void signIn() {
        initialize();

        if (userId == null) {
            // Choose authentication providers
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            // DEBUG_MODE is false, so logo and theme are applied whenever both ids are positive.
            if (logoRes > 0 && themeRes > 0 && !DEBUG_MODE) {
                // Create and launch sign-in intent
                activity.startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .setLogo(logoRes)
                                .setTheme(themeRes)
                                .build(),
                        RC_SIGN_IN);
            } else {
                // Create and launch sign-in intent
                activity.startActivityForResult(
                        AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setAvailableProviders(providers)
                                .build(),
                        RC_SIGN_IN);
            }
        }
    }

    public static int isSaved() {
        return lastSaveStatus;
    }

    public static int isLoaded() {
        return lastLoadStatus;
    }

    public static void beginSaving() {
        lastSaveStatus = STATUS_EMPTY;
        currentSavingMap.clear();
    }

    public static void addSaveEntry(String name, double value) {
        currentSavingMap.put(name, value);
    }

    public static void commitSave() {
        // Reset first so a poller does not read the previous commit's result; without a user it
        // becomes FAIL at once and nothing is written.
        lastSaveStatus = STATUS_EMPTY;

        initialize();

        if (userId == null) {
            lastSaveStatus = STATUS_FAIL;
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // merge() writes only the given fields, keeps the document's other fields and creates the
        // document if absent; the status changes later in a listener, so callers poll isSaved
        // until it leaves EMPTY.
        db.collection(COLLECTION_NAME)
                .document(userId)
                .set(currentSavingMap, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e(TAG, "save success ");
                        lastSaveStatus = STATUS_SUCCESS;
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "save fail");
                        lastSaveStatus = STATUS_FAIL;
                    }
                });
    }

    public static void startLoadData() {
        // Clearing the snapshot makes get return -1 until this load succeeds.
        lastLoadStatus = STATUS_EMPTY;
        currentLoadingMap = null;

        initialize();

        if (userId == null) {
            lastLoadStatus = STATUS_FAIL;
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection(COLLECTION_NAME)
                .document(userId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            // A missing document is still a successful read, so it reports NO_DATA
                            // rather than FAIL.
                            if (document.exists()) {
                                currentLoadingMap = document;
                                lastLoadStatus = STATUS_SUCCESS;
                            } else {
                                Log.e(TAG, "No such document");
                                lastLoadStatus = STATUS_NO_DATA;
                            }
                        } else {
                            Log.e(TAG, "get failed with ", task.getException());
                            lastLoadStatus = STATUS_FAIL;
                        }
                    }
                });
    }

    /**
     * Returns the stored number for the key from the last loaded snapshot, or -1 when nothing is
     * loaded or the field is absent; a stored -1 reads the same as an absent field.
     */
    public static double get(String key) {
        if (currentLoadingMap != null) {
            Double d = currentLoadingMap.getDouble(key);
            if (d != null)
                return d;
        }

        return -1;
    }
}
