package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * Session bean that deactivates one user: it reads the user chosen by idUser, then writes it back
 * as inactive with today's withdrawal date.
 */
public @ManagedBean(name = "downUser")
@SessionScoped
class DownUser implements Serializable {

	//*****  Variables  ****/
	private static final long serialVersionUID = 1L;
	//-- MODEL to unsubscription services -----------------------
	@EJB
	private MaintenanceFacadeRemote modifyUserDataRemote;
	//-- MODEL to service registered user ------------------------
	private MaintenanceFacadeRemote showRegisteredUserRemote;

	//************************* User Data to View ******************************************
	protected UserJPA dataUser;                                                                //On user data

	/**
	 * Both the read and the write use idUser, so it must be set before downUser runs. Otherwise
	 * user 1 is the one deactivated.
	 */
	protected int idUser = 1;                                                                  //On user identifier
	private int id;                                                                            //Identifier
	private String login;                                                                      //Login
	private String password;                                                                   //Password
	private Date dateUp;                                                                       //Data of entry
	private String email;                                                                      //E-mail
	private String name;                                                                       //Name
	private String surNames;                                                                   //Surnames
	private String nif;                                                                        //NIF
	private boolean active;                                                                    //Activity
	private Date dateDown;                                                                     //Data of withdrawal
	private String roleType;
	// Files owned by the user
	private Collection<FileJPA> filesList;


	// *****  Methods   ****/
	public DownUser() throws Exception {
	}

	//----- idUser -----
	public int getIdUser() {return idUser;}
	public void setIdUser(int idUser) throws Exception {this.idUser = idUser;}

	//----- DataUser -----
	public UserJPA getDataUser() {return dataUser;}

	//----- Id -----
	public int getId() {return id;}
	public void setId(int id) {this.id = id;}

	//----- Nif -----
	public String getNif() {return nif;}
	public void setNif(String nif) {this.nif = nif;}

	//----- Name -----
	public String getName() {return name;}
	public void setName(String name) {this.name = name;}

	//----- DataUp -----
	public Date getDateUp() {return dateUp;}
	public void setDateUp(Date dateUp) {this.dateUp = dateUp;}

	//----- SurNames -----
	public String getSurNames() {return surNames;}
	public void setSurNames(String surNames) {this.surNames = surNames;}

	//----- Active -----
	public boolean isActive() {return active;}
	public void setActive(boolean active) {this.active = active;}

	//----- DataDown -----
	public Date getDateDown() {return dateDown;}
	public void setDateDown(Date dateDown) {this.dateDown = dateDown;}

	//----- Role -----
	public String getRoleType() {return roleType;}
	public void setRoleType(String roleType) {this.roleType = roleType;}

	//----- Email -----
	public String getEmail() {return email;}
	public void setEmail(String email) {this.email = email;}

	//----- Login -----
	public String getLogin() {return login;}
	public void setLogin(String login) {this.login = login;}

	//----- Password -----
	public String getPassword() {return password;}
	public void setPassword(String password) {this.password = password;}


	// ***************************** METHODS *************************************************************
	public String downUser() throws Exception
	{
		// setDataUser returns "" only on success. Any other result stops here, so deactiveUser
		// never writes fields left over from an earlier user.
		if (!setDataUser().equals("")) return "errorView";            // First, we capture the data of the object "User" that you want to remove 
		if (deactiveUser().equals("errorView")) return "errorView";   // Secondly, we deactivate the user and store the modified data
		return "listRegisteredActiveUsersToDownView"; // In the end, we return to the list of active users to remove
	}


	//----- setDataUser ------------------------------------------------------------------
	public String setDataUser() throws Exception
	{
		// Hash table with the JVM implementation
		Properties props = System.getProperties(); 
		//Return the initial naming context
		Context ctx = new InitialContext(props);
		// A failed lookup, a missing user or a user with no role throws inside this block and
		// yields "errorView". The context is closed in every case.
		try {
			// We look for the object "MaintenanceFacadeBean" in JNDI
			// and "import" the interface "@Remote"
			showRegisteredUserRemote = (MaintenanceFacadeRemote)ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			// We search the user's data
			dataUser = showRegisteredUserRemote.showUser(idUser);
			name = dataUser.getName();
			surNames = dataUser.getSurNames();
			dateUp = dataUser.getDateUp();
			dateDown = dataUser.getDateDown();
			active = dataUser.isActive();
			email = dataUser.getEmail();
			id = dataUser.getId();
			nif = dataUser.getNif();
			password = dataUser.getPassword();
			login = dataUser.getLogin();
			// Only the role name is kept; deactiveUser rebuilds the RoleJPA from it.
			roleType = dataUser.getRole().getRole();
		}
		catch(Exception e){return "errorView";}
		finally{ctx.close();}
		//List files by user
		filesList();

		// Errors from filesList() are outside the try, so they propagate as exceptions instead of
		// becoming "errorView".
		return "";
	}



	//----- deactiveUser -----
	public String deactiveUser() throws Exception
	{
		// The bean fields change before the remote call, so they stay inactive with the new date
		// even if modifyUser fails.
		active = false;
		java.util.Date currentDate = new java.util.Date();
		dateDown = new Date(currentDate.getTime());

		// The entity is built from the bean fields, not from the one read by showUser, so values
		// changed through setters are written. This local shadows the dataUser field, which keeps
		// the copy that was read.
		UserJPA dataUser = new UserJPA(idUser, login, password, dateUp, email, name, surNames, nif, active, dateDown, roleType);
		RoleJPA role = new RoleJPA(roleType);
		dataUser.setRole(role);
		// The file list is attached so the modified user keeps the files read by filesList().
		dataUser.setFilesbyUser(filesList);
		try
		{
			// Hash table with the JVM implementation
			Properties props = System.getProperties(); 
			Context ctx = new InitialContext(props);
			// We look for the object "MaintenanceFacadeBean" in JNDI
			// and "import" the interface "@Remote"
			modifyUserDataRemote = (MaintenanceFacadeRemote)ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			// Only the lookup needs the context; the remote proxy is used after it is closed.
			ctx.close();
			//Modify
			dataUser=modifyUserDataRemote.modifyUser(dataUser);

		}
		catch(Exception e){return "errorView";}

		// downUser checks only for "errorView", so this exact value does not affect its
		// navigation.
		return "ListRegisteredUsersModifyMBean";
	}


	//---- filesList() ---------------------------------------------
	private void filesList() throws Exception
	{
		Properties props = System.getProperties(); 
		Context ctx = new InitialContext(props);
		modifyUserDataRemote = (MaintenanceFacadeRemote)ctx.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		ctx.close();
		// Failures here are not caught and reach the caller of setDataUser.
		filesList = modifyUserDataRemote.listFilesByUser(idUser);
	}

}
