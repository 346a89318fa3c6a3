// Stand-in for Google Play services' Plus entry point (the Google+ API). The signed-in account
// comes from system properties: stub.google.account (the account name, i.e. its email),
// stub.google.id (the person id) and stub.google.imageUrl (the profile image URL); empty or
// absent means no such field.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Account AccountApi = new Account();
	public static final People PeopleApi = new People();

	private Plus() {
	}

	public static final class PlusOptions {
		private PlusOptions() {
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public Builder addActivityTypes(String... activityTypes) {
				return this;
			}

			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}

	public static final class Account {
		public String getAccountName(GoogleApiClient client) {
			// Ignores the client, which the library requires to be connected.
			return setting("stub.google.account");
		}

		/**
		 * Does nothing, whereas the library clears the account chosen for the client.
		 */
		public void clearDefaultAccount(GoogleApiClient client) {
		}
	}

	public static final class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			final String id = setting("stub.google.id");
			final String imageUrl = setting("stub.google.imageUrl");
			// Always returns a Person, whereas the library can return null.
			return new Person() {
				@Override public String getId() {
					return id;
				}

				@Override public Image getImage() {
					return new Image() {
						@Override public String getUrl() {
							return imageUrl;
						}
					};
				}
			};
		}
	}

	static String setting(String name) {
		String value = System.getProperty(name);
		return value == null || value.isEmpty() ? null : value;
	}
}
