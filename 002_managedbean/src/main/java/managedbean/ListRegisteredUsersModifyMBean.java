package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.UserJPA;

@ManagedBean(name = "RegisteredUsers")
@SessionScoped
public class ListRegisteredUsersModifyMBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * EJB definition
	 */
	@EJB
	private MaintenanceFacadeRemote maintenanceRemote;
	/**
	 * The list of data users stored in the database
	 */
	private Collection<UserJPA> registeredUserList;	
	/**
	 * Variable to store the page number of the data user list that is currently in view
	 */
	private int screen = 0;
	private String nameFilter;  	
		
	/**
     * Auxiliary list to store a page of data users for view
     */
    protected Collection<UserJPA> registeredUsersListView;
    /**
	 * Number of RegisteredUserListView
	 */
	protected int numberRegisteredUsers = 0;
	
	/**
	 * Constructor of the class
	 */
	public ListRegisteredUsersModifyMBean() throws Exception {
		nameFilter = LanguageBean.getMessage("by.name");
		// Bean creation fails here instead of leaving registeredUserList null.
		if (registeredUserList(nameFilter).equals("errorView")) throw new Exception("The users can't be listed");
	}
	
	/**
	 * Getter method to nameFilter
	 *
	 * @return nameFilter, data user name or empty
	 * @throws Exception
	 */
	public String getNameFilter() throws Exception {
		return nameFilter;
	}
	
	/**
	 * nameFilter variable assignment method
	 *
	 * @param nameFilter String with the text to filter
	 */	
	public void setNameFilter(String nameFilter) {
		this.nameFilter = nameFilter;
	}
	
	
	/**
	 * Method to filter by Name
	 *
	 * @return String with view to show
	 */
	public String byName() throws Exception {		
		if (registeredUserList(nameFilter).equals("errorView")) return "errorView";		
		return("");
	}
	
	public String listRegisteredUser() throws Exception {		
		if (registeredUserList("").equals("errorView")) return "errorView";
		return("listRegisteredUsersModifyView");
	}

	
	/**
	 * Method that increases the counter to show the next page of registered users
	 */
	
	public void nextScreen() {		
		// Moves on only while the next page starts inside the list. With 7 users, page 1 starts at
		// 5, and 10 < 7 fails, so the page stays at 1.
		if((screen + 1) * 5 < this.registeredUserList.size()) {
			screen++;
		}
	}
	
	/**
	 * Method that decreases the counter to show the previous page of registered users
	 */
	
	public void previousScreen() {		
		if (screen > 0) {
			screen--;
		}		
	}
	
	
	/**
	 * Fill a list with the current user(page)
	 *
	 * @return the page of users to view
	 */
	public Collection<UserJPA> getRegisteredUserModifyView() throws Exception {
		int contador;
		contador = 0;
		registeredUsersListView = new ArrayList<UserJPA>();
		try {
			for(UserJPA u: registeredUserList) {
				// Keeps indexes screen*5 to screen*5+4. The whole list is walked so the counter
				// ends as the total size.
				if(contador >= screen * 5 && contador < (screen * 5 + 5)) {
					registeredUsersListView.add(u);
				}
				contador++;
			}
			// This is the size of the whole list, not of the page.
			this.numberRegisteredUsers = contador;
			
		} catch (Exception e) {
			throw e;
		}
		return this.registeredUsersListView;

	}
	
	
	/**
	 * Connect with the Server
	 *
	 * @param filter is the by name filter
	 * @return String with the view to go to
	 */
	
	private String registeredUserList(String filter) throws Exception{
		
	    final Properties properties = System.getProperties();
	    final Context context = new InitialContext(properties);
	    // Reloading always returns to the first page, so screen never points past a shorter new
	    // list.
	    this.screen = 0;

		try {			
			// The placeholder text counts as no filter, so the first load lists all users.
			if (filter.equals(LanguageBean.getMessage("by.name"))) {
				filter = "";
			}
			 
			this.maintenanceRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			 
	    	this.registeredUserList = this.maintenanceRemote.listAllUsers(filter);
	    	return("listRegisteredUsersModifyView");
		} catch (Exception e) {
			// Any failure, including the lookup, yields "errorView" and leaves the previous list
			// in place.
			return("errorView");
		} finally {
			context.close();
		}

	}
	
	public String getErrorView() {
		return ("errorView");
	}
	
}
