/*
 * Part of the API stand-in (see ApiServer): the endpoints of sign-in, roles, code lists, pickers, update file, code scan.
 */
package pdastub;

import static pdastub.Store.row;
import static pdastub.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CommonApi {
    private CommonApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // Sign-in: the user's row when the password matches, else Err.
        server.on("User", req -> {
            Map<String, Object> user = store.find("users", "UserID", req.get("UserID"));
            String err = user == null ? "Unknown user " + req.get("UserID")
                    : !str(user, "Pass").equals(req.get("Pass")) ? "Wrong password" : "";
            if (!err.isEmpty()) {
                return List.of(row("Err", err, "UserID", "", "UserSeq", "", "UserNm", "", "EmpId", ""));
            }
            return List.of(row("Err", "", "UserID", str(user, "UserID"), "UserSeq", str(user, "UserSeq"),
                    "UserNm", str(user, "UserNm"), "EmpId", str(user, "EmpId")));
        });

        // The user's role for a form: "1" allowed, "0" for an unknown user or form.
        server.on("CheckRole", req -> {
            Map<String, Object> user = store.find("users", "UserSeq", req.get("UserSeq"));
            Object roles = user == null ? null : user.get("Roles");
            Object role = roles instanceof Map ? ((Map<?, ?>) roles).get(req.get("IdForm")) : null;
            return List.of(row("Role", role == null ? "0" : role.toString(), "IdForm", req.get("IdForm"), "UserSeq", req.get("UserSeq")));
        });

        // Code group MajorCd, filtered by txtValue (part of the code or name, any case; empty = all).
        server.on("Combobox", req -> {
            String text = req.get("txtValue").toLowerCase();
            return pick(store.where("codes", r -> str(r, "MajorCd").equals(req.get("MajorCd"))
                    && (str(r, "comboxCd").toLowerCase().contains(text) || str(r, "comboxNm").toLowerCase().contains(text))),
                    "comboxCd", "comboxNm");
        });

        server.on("WareHouse", req -> pick(store.table("warehouses"), "WHCd", "WHNm"));
        server.on("WarehouseClass", req -> pick(store.where("whClasses", "Param", req.get("param")), "MinorCd", "MinorNm"));
        server.on("Customer", req -> pick(store.table("customers"), "CustCd", "CustNm"));
        // param 01: purchase orders, 02: B/L numbers, of the customer.
        server.on("PoNo", req -> pick(store.where("purchaseOrders",
                r -> str(r, "CustCd").equals(req.get("CustCd")) && str(r, "Param").equals(req.get("param"))), "PoNo", "PoDate"));
        server.on("ShippingReqInfo", req -> pick(store.where("shippingRequests",
                r -> str(r, "CustCd").equals(req.get("CustCd")) && str(r, "Status").equals("Open")), "ReqNo", "ReqDate"));
        server.on("Machine", req -> pick(store.table("machines"), "MachineCd", "MachineNm"));
        server.on("Dept", req -> pick(store.table("depts"), "DeptCd", "DeptNm"));
        server.on("WorkOder", req -> {
            String text = req.get("workorder").toLowerCase();
            return pick(store.where("workOrders", r -> str(r, "LotNo").toLowerCase().contains(text) || str(r, "Seq").contains(text)),
                    "Seq", "LotNo");
        });

        // Code scan: a known code is logged and echoed back; an unknown one answers Barcode "".
        server.on("ScanBarcodeCNS", req -> {
            String code = req.get("Barcode");
            if (code.isEmpty() || store.find("scanCodes", "Barcode", code) == null) {
                return List.of(row("Barcode", ""));
            }
            store.table("scanLog").add(row("Barcode", code));
            return List.of(row("Barcode", code));
        });
    }

    /** Each row cut down to the given fields, "" for a missing one. */
    private static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> copy = row();
            for (String field : fields) {
                copy.put(field, str(r, field));
            }
            out.add(copy);
        }
        return out;
    }
}
