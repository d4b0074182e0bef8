/*
 * Declares the Retrofit endpoints under /dashboard for moving a legacy sign-in to a new account.
 * They cover fetching a random key, signing in, sending and checking phone or email PINs, and
 * checking whether a phone, email or sign-in exists. Others migrate, link a new admin and validate
 * an auth code. Each method returns an app.async.Call2 wrapping an app.api.ApiResponse of a legacy
 * model, and every POST sends its request model as the @Body.
 */
package api;

import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDAuthValidate;
import com.zalsator.meltavan.data.models.legacy.EDCheckEmail;
import com.zalsator.meltavan.data.models.legacy.EDCheckPhone;
import com.zalsator.meltavan.data.models.legacy.EDCheckSignin;
import com.zalsator.meltavan.data.models.legacy.EDFound;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDLinkAdminNux;
import com.zalsator.meltavan.data.models.legacy.EDMigrate;
import com.zalsator.meltavan.data.models.legacy.EDMigration;
import com.zalsator.meltavan.data.models.legacy.EDNewPin;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.data.models.legacy.EDSignin;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.data.models.legacy.EDValidatePin;
import com.zalsator.meltavan.data.models.legacy.RestUserAuth;

public interface MigrationApi {

	@retrofit2.http.GET("/dashboard/authentication/randomKey")
	app.async.Call2<app.api.ApiResponse<EDKey>> getRandomKey();

	/**
	 * Takes a RestUserAuth body, the one request model here without the ED prefix, and answers
	 * with EDUserAuth.
	 */
	@retrofit2.http.POST("/dashboard/authentication/authBySignin")
	app.async.Call2<app.api.ApiResponse<EDUserAuth>> authBySignin(@retrofit2.http.Body RestUserAuth restUserAuth);

	/**
	 * The phone and email PIN endpoints come in pairs that share the EDNewPin and EDValidatePin
	 * bodies and the EDResult reply, and differ only in path.
	 */
	@retrofit2.http.POST("/dashboard/migration/generateNewPin")
	app.async.Call2<app.api.ApiResponse<EDResult>> generateNewPin(@retrofit2.http.Body EDNewPin edNewPin);

	@retrofit2.http.POST("/dashboard/migration/generateNewEmailPin")
	app.async.Call2<app.api.ApiResponse<EDResult>> generateNewEmailPin(@retrofit2.http.Body EDNewPin edNewPin);

	@retrofit2.http.POST("/dashboard/migration/validatePin")
	app.async.Call2<app.api.ApiResponse<EDResult>> validatePin(@retrofit2.http.Body EDValidatePin edValidatePin);

	@retrofit2.http.POST("/dashboard/migration/validateEmailPin")
	app.async.Call2<app.api.ApiResponse<EDResult>> validateEmailPin(@retrofit2.http.Body EDValidatePin edValidatePin);

	/**
	 * Answers with EDMigrate, the same model getMigrationStatus returns, while checkEmail and
	 * checkSignin answer with EDFound.
	 */
	@retrofit2.http.POST("/dashboard/migration/checkPhone")
	app.async.Call2<app.api.ApiResponse<EDMigrate>> checkPhone(@retrofit2.http.Body EDCheckPhone edCheckPhone);

	/** Whether this sign-in has moved to a username account yet, answered as checkPhone's. */
	@retrofit2.http.GET("/dashboard/migration/status/{signinId}")
	app.async.Call2<app.api.ApiResponse<EDMigrate>> getMigrationStatus(@retrofit2.http.Path("signinId") String signinId);

	@retrofit2.http.POST("/dashboard/migration/checkEmail")
	app.async.Call2<app.api.ApiResponse<EDFound>> checkEmail(@retrofit2.http.Body EDCheckEmail edCheckEmail);

	@retrofit2.http.POST("/dashboard/migration/checkSignin")
	app.async.Call2<app.api.ApiResponse<EDFound>> checkSignin(@retrofit2.http.Body EDCheckSignin edCheckSignin);

	/**
	 * Posts an EDMigration and gets back an EDSignin rather than the EDResult used by the PIN
	 * endpoints.
	 */
	@retrofit2.http.POST("/dashboard/migration/signin")
	app.async.Call2<app.api.ApiResponse<EDSignin>> signin(@retrofit2.http.Body EDMigration edMigration);

	/**
	 * Replies with the general EDApiResponse model, unlike the specific result types of the other
	 * endpoints.
	 */
	@retrofit2.http.POST("/dashboard/migration/linkNewAdmin")
	app.async.Call2<app.api.ApiResponse<EDApiResponse>> linkNewAdmin(@retrofit2.http.Body EDLinkAdminNux edLinkAdminNux);

	@retrofit2.http.POST("/dashboard/migration/validateAuthCode")
	app.async.Call2<app.api.ApiResponse<EDResult>> validateAuthCode(@retrofit2.http.Body EDAuthValidate edAuthValidate);
}
