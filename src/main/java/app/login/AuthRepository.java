/*
 * AndroidViewModel that builds one ApiRepository from the Application when it is constructed and
 * exposes it as a public final field.
 */
package app.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class AuthRepository extends AndroidViewModel {
  public final ApiRepository repository;

  public AuthRepository(Application application) {
    super(application);
    repository = new ApiRepository(application);
  }
}
