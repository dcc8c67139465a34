/*
 * Builds a session-scoped list of role choices for JSF select components. The constructor looks up
 * the maintenance facade over JNDI, fetches every role and turns the role codes "1" to "4" into
 * localized labels through LanguageBean; any other code gets no entry. Views then read the
 * finished list through getRoleList.
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.RoleJPA;

@ManagedBean(name = "roles")
@SessionScoped
public class ListRolesMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * EJB definition
     */
    @EJB
    private MaintenanceFacadeRemote maintenanceRemote;
    /**
     * List of profiles
     */
    protected Collection<SelectItem> roleList = new ArrayList<SelectItem>();

    /**
     * Constructor of the class
     *
     * @throws Exception
     */
    public ListRolesMBean() throws Exception {
        // roleList() adds to the list without clearing it, so each further call appends the same
        // labels again.
        roleList();

    }

    /**
     * role list getter
     *
     * @return role list
     */
    public Collection<SelectItem> getRoleList() {
        return roleList;

    }

    /**
     * Method to create roles
     *
     * @throws Exception
     */
    public void roleList() throws Exception {
        final Properties properties = System.getProperties();
        final Context context = new InitialContext(properties);
        this.maintenanceRemote = (MaintenanceFacadeRemote) context.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
        // The context is closed right after the lookup; the proxy it returned stays in
        // maintenanceRemote and is used for the listAllRoles call below.
        context.close();
        Collection<RoleJPA> roles = maintenanceRemote.listAllRoles();
        String role;

        for (RoleJPA rl : roles) {
            role = rl.getRole();

            if (role.equals("1")) {
                // The one-argument SelectItem uses the translated text as both value and label, so
                // a selection submits the label, not the role code.
                SelectItem selectItem = new SelectItem(LanguageBean.getMessage("administrator"));
                roleList.add(selectItem);
            }
            else if (role.equals("2")) {
                SelectItem selectItem = new SelectItem(LanguageBean.getMessage("coordinator"));
                roleList.add(selectItem);

            }
            else if (role.equals("3")) {
                SelectItem selectItem = new SelectItem(LanguageBean.getMessage("manager"));
                roleList.add(selectItem);
            }
            else if (role.equals("4")) {
                SelectItem selectItem = new SelectItem(LanguageBean.getMessage("operator"));
                roleList.add(selectItem);
            }
        }
    }
}
