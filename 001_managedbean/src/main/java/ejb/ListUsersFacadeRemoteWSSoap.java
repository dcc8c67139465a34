/*
 * Remote EJB contract, also published as a SOAP web service, that returns registered users as
 * transfer objects.
 */
package ejb;

import TO.RegisteredUserTO;

import java.util.Collection;

import javax.ejb.Remote;
import javax.jws.WebMethod;
import javax.jws.WebService;

@Remote
@WebService
public interface ListUsersFacadeRemoteWSSoap {
	@WebMethod
	Collection<RegisteredUserTO> listAllRegisteredUsers();

}
