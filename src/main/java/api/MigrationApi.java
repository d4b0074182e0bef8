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

/**
 * Paths under /dashboard/authentication handle the random key and sign-in authentication. Paths
 * under /dashboard/migration handle PINs, phone, email and sign-in checks, admin linking and auth
 * codes.
 */
public interface MigrationApi {

	@lf.f_2("/dashboard/authentication/randomKey")
	dd.o_2<gf.p0_2<EDKey>> getRandomKey();

	@lf.o_2("/dashboard/authentication/authBySignin")
	dd.o_2<gf.p0_2<EDUserAuth>> authBySignin(@lf.a_2 RestUserAuth restUserAuth);

	/**
	 * The phone and email PIN paths share the EDNewPin and EDValidatePin argument types, so
	 * changing either type affects both flows.
	 */
	@lf.o_2("/dashboard/migration/generateNewPin")
	dd.o_2<gf.p0_2<EDResult>> generateNewPin(@lf.a_2 EDNewPin edNewPin);

	@lf.o_2("/dashboard/migration/generateNewEmailPin")
	dd.o_2<gf.p0_2<EDResult>> generateNewEmailPin(@lf.a_2 EDNewPin edNewPin);

	@lf.o_2("/dashboard/migration/validatePin")
	dd.o_2<gf.p0_2<EDResult>> validatePin(@lf.a_2 EDValidatePin edValidatePin);

	@lf.o_2("/dashboard/migration/validateEmailPin")
	dd.o_2<gf.p0_2<EDResult>> validateEmailPin(@lf.a_2 EDValidatePin edValidatePin);

	/**
	 * checkPhone yields EDMigrate, while checkEmail and checkSignin share EDFound.
	 */
	@lf.o_2("/dashboard/migration/checkPhone")
	dd.o_2<gf.p0_2<EDMigrate>> checkPhone(@lf.a_2 EDCheckPhone edCheckPhone);

	@lf.o_2("/dashboard/migration/checkEmail")
	dd.o_2<gf.p0_2<EDFound>> checkEmail(@lf.a_2 EDCheckEmail edCheckEmail);

	@lf.o_2("/dashboard/migration/checkSignin")
	dd.o_2<gf.p0_2<EDFound>> checkSignin(@lf.a_2 EDCheckSignin edCheckSignin);

	@lf.o_2("/dashboard/migration/signin")
	dd.o_2<gf.p0_2<EDSignin>> signin(@lf.a_2 EDMigration edMigration);

	@lf.o_2("/dashboard/migration/linkNewAdmin")
	dd.o_2<gf.p0_2<EDApiResponse>> linkNewAdmin(@lf.a_2 EDLinkAdminNux edLinkAdminNux);

	@lf.o_2("/dashboard/migration/validateAuthCode")
	dd.o_2<gf.p0_2<EDResult>> validateAuthCode(@lf.a_2 EDAuthValidate edAuthValidate);
}
