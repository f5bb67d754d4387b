/*
 * Part of the backend stand-in (see Backend): registers every service area's SOAP methods and pages.
 */
package backend;

final class Services {
	private Services() {
	}

	static void register(Backend backend) {
		Start.register(backend);
		Account.register(backend);
		HttpApi.register(backend);
		SoapCatalog.register(backend);
		OtherVersions.register(backend);
		WebPages.register(backend);
	}
}
