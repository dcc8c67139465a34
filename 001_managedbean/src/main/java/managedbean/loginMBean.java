/*
 * Session-scoped JSF bean that holds login form input, authenticates it through a remote facade
 * looked up by JNDI, copies the returned user's fields into its own state, and returns a
 * navigation outcome chosen by the user's role code. The page binds the form fields through the
 * getters and setters, so login relies on userName and password being set first.
 */
package managedbean;

import ejb.ConnectionFacadeRemote;

import java.io.Serializable;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.UserJPA;

@ManagedBean(name = "login")
@SessionScoped()
public class loginMBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The injected reference is replaced on each login call by the JNDI lookup result.
     */
    @EJB
    private ConnectionFacadeRemote loginRemote;
    protected String userName = "";
    protected String password = "";
    protected String name = "";
    protected int userId;
    protected UserJPA userData;
    /**
     * Copied from the user record; false sends the user to the access-denied view even with valid
     * credentials.
     */
    private boolean active;

    public void setSurNames(String surNames) {
        this.surNames = surNames;
    }
    protected String surNames = "";

    public loginMBean() throws Exception {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurNames() {
        return surNames;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserJPA getUserData() {
        return userData;
    }

    public void setUserData(UserJPA userData) {
        this.userData = userData;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String login() throws Exception {
        UserJPA user = null;
        try {

            Properties props = System.getProperties();
            Context ctx = new InitialContext(props);
            loginRemote = (ConnectionFacadeRemote) ctx.lookup("FlexographicManagement/ConnectionFacadeBean/remote");
            ctx.close();
            user = loginRemote.login(userName, password);
            // Set even when null, so a failed login clears the previous record while name,
            // surNames, userId and active keep their old values.
            userData = user;
            if (user != null) {
                name = user.getName();
                surNames = user.getSurNames();
                userId = user.getId();
                active = user.isActive();

            }
            // Null or inactive users leave here, before getRole is read on a null user.
            if (user == null || !active) {
                return ("accesDeniedView");

            }
            // Role code "1" leads to the administrator view, "2" and "3" to the coordinator view,
            // "4" to the operator view and any other code to the login view.
            if (user.getRole().getRole().equals("1") && active) {
                return ("administratorOptionsView");
            } else if (user.getRole().getRole().equals("2") && active) {
                return ("coordinatorOptionsView");
            } else if (user.getRole().getRole().equals("3") && active) {
                return ("coordinatorOptionsView");
            } else if (user.getRole().getRole().equals("4") && active) {
                return ("operatorOptionsView");
            } else {
                return ("loginView");
            }
        } catch (Exception e) {
            // Any exception, such as a failed lookup or a null role, becomes the error view
            // instead of propagating.
            return "errorView";
        }
        
    }

    public String newUserScreen() {
        return "registerUserView";
    }
}
