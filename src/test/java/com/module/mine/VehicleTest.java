/*
 * Exercises the My Vehicles list opened from the mine tab. The tests set a second vehicle as the
 * default, add a vehicle by its plate and then its information form, and reject a total mass of
 * 500. They also delete the default vehicle from its details screen. typePlate types a plate by
 * finding each key on the plate keyboard by its text and clicking it. Each finished child screen
 * goes through back(), so the list gets the result and updates before the assertions read it.
 * Server state is checked through the driver record and the vehicles list.
 */
package com.module.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.module.mine.ui.activity.MyVehicleActivity;
import com.module.mine.ui.activity.PlateNumberActivity;
import com.module.mine.ui.activity.VehicleDetailsActivity;
import com.module.mine.ui.activity.VehicleInfoActivity;
import com.solvibex.tms.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My vehicles from the mine tab: set the default one, add one by plate, delete one. */
public class VehicleTest extends MineTestCase {

    /**
     * Every test starts from a fresh login and mine tab, so the seeded two-vehicle list is the
     * starting state.
     */
    private MyVehicleActivity openMyVehicles() {
        Activity main = openMineTab();
        click(main, R.id.rl_vehicle_info);
        return next(main, MyVehicleActivity.class);
    }

    @Test
    public void setTheDefaultVehicle() {
        MyVehicleActivity vehicles = openMyVehicles();
        RecyclerView rv = vehicles.findViewById(R.id.recyclerView);
        assertEquals("豫A67890", rowText(rv, 1, R.id.tv_plate_number));
        // Row 1 is not the default yet, so its action offers to set it.
        assertEquals("设为默认", rowText(rv, 1, R.id.tv_set_default));

        row(rv, 1).findViewById(R.id.tv_set_default).performClick();
        // Setting a default asks for confirmation; the right button of the latest dialog accepts.
        click(latestDialog(), R.id.btn_right);
        idle();

        // The labels swap: row 0 now offers to set the default, and row 1 shows it is the default.
        assertEquals("设为默认", rowText(rv, 0, R.id.tv_set_default));
        assertEquals("默认车辆", rowText(rv, 1, R.id.tv_set_default));
        // The server's driver record follows the new default through carNumber.
        assertEquals("豫A67890", StandInServer.str(server.driverByPhone(PHONE), "carNumber"));
    }

    @Test
    public void addAVehicleByPlateAndSaveItsInformation() {
        MyVehicleActivity vehicles = openMyVehicles();
        click(vehicles, R.id.btn_add);
        // The add button opens the plate keyboard first, for a result.
        PlateNumberActivity plate = next(vehicles, PlateNumberActivity.class);
        typePlate(plate, "豫B24680");
        // The plate screen's result goes to the list screen, which then opens the information
        // form.
        back(vehicles, plate);

        VehicleInfoActivity info = next(vehicles, VehicleInfoActivity.class);
        assertEquals("豫B24680", text(info, R.id.tv_plate_number));
        // The form arrives with both dates already filled in for this plate before the driver
        // types anything.
        assertEquals("2019-03-05", text(info, R.id.tv_registration_date));
        assertEquals("2019-03-06", text(info, R.id.tv_issue_date));
        type(info, R.id.et_owner, "王建国");
        click(info, R.id.btn_commit);
        idle();
        // The form's result goes back to the list, which reloads and shows the new vehicle.
        back(vehicles, info);

        RecyclerView rv = vehicles.findViewById(R.id.recyclerView);
        // The list grows from two vehicles to three, and the new one is appended at index 2 with
        // an under-review status.
        assertEquals(3, count(rv));
        assertEquals("豫B24680", rowText(rv, 2, R.id.tv_plate_number));
        assertEquals("审核中", rowText(rv, 2, R.id.tv_audit_status));
        // On the server the new vehicle is the entry at index 3 of the vehicles list, and it keeps
        // the owner typed on the form.
        JsonObject car = server.list("vehicles").get(3).getAsJsonObject();
        assertEquals("王建国", StandInServer.str(car, "actualContractor"));
    }

    @Test
    public void aVehicleOfAtMost500KgIsNotSaved() {
        MyVehicleActivity vehicles = openMyVehicles();
        click(vehicles, R.id.btn_add);
        PlateNumberActivity plate = next(vehicles, PlateNumberActivity.class);
        typePlate(plate, "豫B24680");
        back(vehicles, plate);
        VehicleInfoActivity info = next(vehicles, VehicleInfoActivity.class);
        // A total mass of exactly 500 is refused; the toast asks for more than 500 kg.
        type(info, R.id.et_total_mass, "500");
        click(info, R.id.btn_commit);
        idle();

        assertEquals("总质量不能低于500公斤", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the form open.
        assertFalse(info.isFinishing());
        // The vehicle at index 3 has no drivers linked, so nothing was saved for this driver.
        assertEquals(0, server.list("vehicles").get(3).getAsJsonObject().getAsJsonArray("drivers").size());
    }

    @Test
    public void theDefaultVehicleShowsAsDefaultAndIsDeleted() {
        MyVehicleActivity vehicles = openMyVehicles();
        RecyclerView rv = vehicles.findViewById(R.id.recyclerView);
        // Row 0 is the default vehicle; tapping its row opens that vehicle's details.
        row(rv, 0).findViewById(R.id.rl_my_vehicle).performClick();
        VehicleDetailsActivity details = next(vehicles, VehicleDetailsActivity.class);
        CompoundButton isDefault = details.findViewById(R.id.sw_set_default);
        assertTrue(isDefault.isChecked());
        // The default switch is on and cannot be turned off from here.
        assertFalse(isDefault.isEnabled());

        // The delete action is found by its text, not by an id. If no shown view has that text,
        // withText returns null and this line throws.
        withText(details.getWindow().getDecorView(), "删除").performClick();
        click(latestDialog(), R.id.btn_right);
        idle();
        back(vehicles, details);

        // Only the other vehicle is left, now at row 0.
        assertEquals(1, count(rv));
        assertEquals("豫A67890", rowText(rv, 0, R.id.tv_plate_number));
        // Deleting the default vehicle leaves the driver record with no carNumber at all.
        assertEquals(null, StandInServer.str(server.driverByPhone(PHONE), "carNumber"));
    }

    /** Types a plate on the plate keyboard, one key a character. */
    private void typePlate(PlateNumberActivity activity, String plate) {
        // A character with no shown key makes withText return null, and the click then fails the
        // test with a NullPointerException.
        for (char c : plate.toCharArray()) {
            withText(activity.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        // The keyboard's clicks are processed before the caller reads the plate screen's result.
        idle();
    }
}
